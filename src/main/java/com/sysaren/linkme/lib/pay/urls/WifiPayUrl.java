/*
 * Builds the payment API URL by appending a fixed path to the fund base URL.
 */
package com.sysaren.linkme.lib.pay.urls;

import com.sysaren.linkme.immutable.PAWifiConfig;

public class WifiPayUrl extends PAWifiConfig {
    /**
     * 资金管理：支付
     */
    public static String getPayApiUrl() {
        return getFundUrl() + "/login/wifipay/payapi";
    }
}
