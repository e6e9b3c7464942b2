package com.alipay.security.mobile.module.commonutils;

/**
 * 类描述：通用字符串工具
 */
public final class CommonUtils {

    /**
     * True for null, an empty string or a string of white space only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Returns "" for null, otherwise the string itself.
     */
    public static String getNonNullString(String str) {
        return str == null ? "" : str;
    }
}
