/*
 * Contract for starting a WeChat payment that reports its outcome through PayCallBack.
 */
package com.sysaren.linkme.lib.pay.wxpay;

import android.content.Context;

import com.sysaren.linkme.lib.pay.PayCallBack;

public interface IWXPayMgr {

    void pay(Context context, String url, String result, String response, PayCallBack callBack);
}
