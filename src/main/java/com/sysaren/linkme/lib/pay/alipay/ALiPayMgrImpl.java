/*
 * Runs an Alipay payment for JSON passed in from a web page. The order string is taken from that
 * JSON and handed to the Alipay SDK's PayTask on an RxJava IO thread. The result status is then
 * delivered on the Android main thread. The caller's PayCallBack gets true or false, and any error
 * before payment counts as false. The returned Subscription lets the caller unsubscribe, which
 * stops the result from being delivered.
 */
package com.sysaren.linkme.lib.pay.alipay;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sysaren.linkme.immutable.log.Lg;
import com.sysaren.linkme.lib.pay.PayCallBack;
import com.sysaren.linkme.lib.pay.PayResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ALiPayMgrImpl implements IALiPayMgr {
    @Override
    public Subscription pay(final Activity activity, final String param, final String jsCallBack, final PayCallBack payCallBack) {
        // Nothing runs until the subscribe call at the end of pay, so the payment starts as soon
        // as pay is called.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Lg.d("ali 支付 h5调用native --> " + param);
                // A null or empty param ends the stream with an error, which the subscriber below
                // turns into payCallBack(false).
                if (TextUtils.isEmpty(param)) {
                    subscriber.onError(new NullPointerException("param is null"));
                    return;
                } else {
                    OrderInfo orderInfo = null;
                    Gson gson = new Gson();
                    try {
                        // Gson maps the JSON key orderInfo onto OrderInfo.orderInfo, so
                        // {"orderInfo":"abc"} gives orderJson "abc". Malformed JSON is logged and
                        // leaves orderInfo null. An empty object {} still gives a non-null
                        // OrderInfo whose orderInfo is null.
                        orderInfo = gson.fromJson(param, OrderInfo.class);
                    } catch (Exception e) {
                        Lg.w(e);
                        Lg.d("ali 支付 h5调用native --> OrderInfo err");
                    }

                    if (orderInfo != null) {
                        String orderJson = orderInfo.orderInfo;
                        PayTask aliPay = new PayTask(activity);
                        // PayTask.pay blocks until the Alipay flow finishes, which is why this
                        // block runs on Schedulers.io() rather than the main thread.
                        String aliPayResultStr = aliPay.pay(orderJson, true);

                        // PayResult parses the raw SDK string, and only its result status is
                        // passed downstream.
                        PayResult aliPayResult = new PayResult(aliPayResultStr);
                        String resultInfo = aliPayResult.getResultStatus();
                        Lg.d("aliPayResult resultStatus:" + resultInfo);
                        // If the caller has already unsubscribed, the status is dropped and
                        // payCallBack is never invoked.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(resultInfo);
                            subscriber.onCompleted();
                        }
                    } else {
                        subscriber.onError(new IllegalAccessException("param is not match"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any upstream error reports false: an empty param, JSON that does not
                        // parse, or an exception thrown by the SDK call.
                        if (payCallBack != null) {
                            payCallBack.payCallBack(false);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                        boolean isSuccess = false;
                        // TextUtils.equals treats null safely, so a missing status yields false.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            isSuccess = true;
                        }
                        if (payCallBack != null) {
                            payCallBack.payCallBack(isSuccess);
                        }
                    }
                });
    }

    @Keep
    public class OrderInfo {
        public String orderInfo;
    }
}
