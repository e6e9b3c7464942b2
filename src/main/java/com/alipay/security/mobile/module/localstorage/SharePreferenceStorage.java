/*
 * Reads and writes string values in a named SharedPreferences file that is private to the app.
 */
package com.alipay.security.mobile.module.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 类描述：私有存储，读写应用私有的SharedPreferences
 */
public final class SharePreferenceStorage {

    public static String getDataFromSharePreference(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void writeDataToSharePreference(Context context, String name, Map<String, String> dataMap) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes every entry of the map in one synchronous batch. Keys not in the map are
        // left as they are, and a null value removes its key.
        editor.commit();
    }
}
