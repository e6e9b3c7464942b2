/*
 * Contract for starting an Alipay payment whose Subscription lets callers cancel delivery.
 */
package com.sysaren.linkme.lib.pay.alipay;

import android.app.Activity;

import com.sysaren.linkme.lib.pay.PayCallBack;

import rx.Subscription;

public interface IALiPayMgr {

    Subscription pay(Activity activity, String param, String jsCallback, PayCallBack payCallBack);
}
