/*
 * Builds a "prefix:" string followed by a Base64 bitmap that marks which entries of a
 * comma-separated app list are keys of the given map. Each list position gets one bit, filled from
 * the most significant bit of each byte. A null or empty prefix gives an empty string. If any
 * other input is missing, or encoding throws, the result is just "prefix:".
 */
package com.alipay.apmobilesecuritysdk.util;

import com.alipay.security.mobile.module.commonutils.crypto.Base64Util;

import java.util.Map;
import java.util.Set;

/**
 * 类描述：生成Bitmap编码串
 */
public final class AppBitmapEncoder {

    public static String buildAppBitmap(Map<String, Integer> appIndexMap, String systemAppList, String prefix) {
        StringBuilder builder = new StringBuilder();
        if (prefix != null && prefix.length() > 0) {
            builder.append(prefix + ":");
            if (systemAppList != null && systemAppList.length() > 0) {
                String[] systemApps = systemAppList.split(",");
                if (systemApps != null && systemApps.length > 0) {
                    if (appIndexMap != null && appIndexMap.size() > 0) {
                        Set<String> appNameSet = appIndexMap.keySet();
                        if (appNameSet != null && appNameSet.size() > 0) {
                            try {
                                // The size is length/8 + 1, so an exact multiple of 8 gets a
                                // trailing zero byte: 3 apps give 1 byte, 8 apps give 2 bytes.
                                byte[] bitmap = new byte[systemApps.length / 8 + 1];
                                for (int cleanIndex = 0; cleanIndex < bitmap.length; cleanIndex++) {
                                    bitmap[cleanIndex] = 0;
                                }

                                int bitIndex = 0;
                                for (String sysApp : systemApps) {
                                    // Position i goes to byte i/8 under mask 0x80 >> (i%8). For
                                    // example, index 10 sets 0x20 in byte 1, and the list "a,b"
                                    // with only "b" in the map gives byte 0 = 0x40.
                                    int byteMask = bitmap[bitIndex / 8];
                                    // The match is an exact string test against the map's keys
                                    // only; the values are ignored. Empty entries between commas
                                    // still use up a bit position.
                                    if (appNameSet.contains(sysApp)) {
                                        byteMask |= (0x80 >> (bitIndex % 8));
                                    }
                                    bitmap[bitIndex / 8] = (byte) (byteMask & 0xff);
                                    bitIndex = bitIndex + 1;
                                }
                                builder.append(Base64Util.encode(bitmap));
                            } catch (Throwable t) {
                            }
                        }
                    }
                }
            }
        }

        return builder.toString();
    }
}
