package com.alipay.security.mobile.module.commonutils.crypto;

/**
 * 类描述：Base64编码
 */
public final class Base64Util {

    /**
     * Standard Base64 with padding and no line breaks.
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
