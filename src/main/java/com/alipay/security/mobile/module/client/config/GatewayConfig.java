/*
 * Keeps the RPC gateway address in one mutable static field; setUrl changes it for every later
 * caller.
 */
package com.alipay.security.mobile.module.client.config;

/**
 * RPC接口配置信息
 */
public final class GatewayConfig {

    private static String url = "https://mobilegw.alipay.com/mgw.htm";

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        GatewayConfig.url = url;
    }
}
