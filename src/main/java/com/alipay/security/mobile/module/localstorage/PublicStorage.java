package com.alipay.security.mobile.module.localstorage;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 类描述：公共存储，读写外部存储中的文件
 */
public final class PublicStorage {

    /**
     * Returns the text of the file at path under the external storage folder.
     */
    public static String readDataFromPublicArea(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Replaces the file's text, making missing folders.
     */
    public static void writeDataToPublicArea(String path, String data) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
    }
}
