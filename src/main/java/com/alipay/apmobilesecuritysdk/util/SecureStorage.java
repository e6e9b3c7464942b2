/*
 * Encrypts string values with SecurityUtils under the seed from getSeed and stores them either in
 * private SharedPreferences-style storage (by context, preference name and key) or in a public
 * area file as a JSON object mapping the key to the ciphertext. Reads go the other way: fetch the
 * stored text, then decrypt it with the same seed. Blank arguments, a null context or any
 * exception make reads return null and make writes return without storing anything.
 */
package com.alipay.apmobilesecuritysdk.util;

import android.content.Context;

import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.commonutils.crypto.SecurityUtils;
import com.alipay.security.mobile.module.localstorage.PublicStorage;
import com.alipay.security.mobile.module.localstorage.SharePreferenceStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：安全存储，通过加密方式防止明文
 */
public final class SecureStorage {
    /**
     * 私有存储中读取字符串
     * 
     * @param cxt
     *                存储上下文
     * @param prefence
     *                存储路径
     * @param key
     *                存储键值
     * @return 返回存储值
     */
    public static String readSecure(Context cxt, String prefence, String key) {
        String ret = null;

        // A null context or a blank preference name or key returns null before any storage is
        // touched.
        if (null == cxt || CommonUtils.isBlank(prefence) || CommonUtils.isBlank(key)) {
            return ret;
        }

        try {
            // The empty-string default for a missing key passes the blank check below, so a
            // missing entry yields null rather than a decrypt attempt.
            String data = SharePreferenceStorage.getDataFromSharePreference(cxt, prefence, key, "");

            if (!CommonUtils.isBlank(data)) {
                ret = SecurityUtils.decrypt(SecurityUtils.getSeed(),data);
            }
        } catch (Exception e) {
        	
        }

        return ret;
    }

    /**
     * 公共存储中读取字符串
     * 
     * @param path
     *                存储路径
     * @param key
     *                存储键值
     * @return 返回存储值
     */
    public static String readPublic(String path, String key) {
        String ret = null;

        if (CommonUtils.isBlank(path) || CommonUtils.isBlank(key)) {
            return ret;
        }

        try {
            // The whole public file is read and parsed as JSON, so any unparseable content ends in
            // the catch and gives null.
            String data = PublicStorage.readDataFromPublicArea(path);
            if (!CommonUtils.isBlank(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // getString throws JSONException when the key is absent, so a missing key also
                // falls through to the catch and returns null.
                String value = jsonObject.getString(key);
                if (!CommonUtils.isBlank(value)) {
                    ret = SecurityUtils.decrypt(SecurityUtils.getSeed(),value);
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 私有存储中写入字符串
     * 
     * @param cxt
     *                存储上下文
     * @param prefence
     *                存储路径
     * @param key
     *                存储键值
     * @param value
     *                存储值
     */
    public static void writeSecure(Context cxt, String prefence, String key, String value) {
        // A blank value is never written, so this method cannot store or clear an entry with an
        // empty string.
        if (null == cxt || CommonUtils.isBlank(prefence) || CommonUtils.isBlank(key) || CommonUtils.isBlank(value)) {
            return;
        }
        try {
            String encryptData = SecurityUtils.encrypt(SecurityUtils.getSeed(),value);
            Map<String, String> dataMap = new HashMap<String, String>();
            // Only the single key is handed to the preference writer; the map holds the
            // ciphertext, never the plain value.
            dataMap.put(key, encryptData);

            SharePreferenceStorage.writeDataToSharePreference(cxt, prefence, dataMap);
        } catch (Exception e) {
        	
        }
    }

    /**
     * 公共存储中写入字符串
     * 
     * @param path
     *                存储路径
     * @param key
     *                存储键值
     * @param value
     *                存储值
     */
    public static void writePublic(String path, String key, String value) {
        if (CommonUtils.isBlank(path) || CommonUtils.isBlank(key) || CommonUtils.isBlank(value)) {
            return;
        }
        try {
            String encryptData = SecurityUtils.encrypt(SecurityUtils.getSeed(),value);
            JSONObject jsonObject = new JSONObject();
            // The JSON written here holds just this one key, and readPublic later looks the key up
            // in that object.
            jsonObject.put(key, encryptData);
            PublicStorage.writeDataToPublicArea(path, jsonObject.toString());
        } catch (Exception e) {
            // do nothing
        }

    }
}
