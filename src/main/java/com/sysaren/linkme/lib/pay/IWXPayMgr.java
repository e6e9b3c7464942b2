package com.sysaren.linkme.lib.pay;

import android.content.Context;

/**
 * 类述：微信支付管理器
 */

public interface IWXPayMgr {

    /**
     * 微信支付
     */
    void pay(Context context, String appId, String payInfo);

    /**
     * 微信支付
     */
    void pay(Context context, String appId, String payInfo, String prePayId);
}
