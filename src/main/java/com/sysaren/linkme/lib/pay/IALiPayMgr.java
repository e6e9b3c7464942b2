package com.sysaren.linkme.lib.pay;

import android.app.Activity;

/**
 * Both overloads need an Activity. The second also passes a commodity alongside payInfo.
 */
public interface IALiPayMgr {

    /**
     * 支付宝支付
     *
     * @param payInfo 支付信息
     */
    void pay(Activity activity, String payInfo);

    /**
     * 支付宝支付
     *
     * @param payInfo   支付信息
     */
    void pay(Activity activity, String commodity, String payInfo);

}
