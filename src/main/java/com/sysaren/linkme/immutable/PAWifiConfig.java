package com.sysaren.linkme.immutable;

/**
 * 服务器地址配置
 */
public class PAWifiConfig {

    // No default server: the app sets the fund server's base URL before the first request.
    private static String fundUrl = "";

    public static String getFundUrl() {
        return fundUrl;
    }

    /**
     * Changes the fund base URL for every later reader of getFundUrl in this process.
     */
    public static void setFundUrl(String fundUrl) {
        PAWifiConfig.fundUrl = fundUrl;
    }
}
