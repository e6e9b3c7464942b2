/*
 * newIALiPayMgr returns a new ALiPayMgrImpl on each call. newIWXPayMgr registers one local
 * broadcast receiver the first time it runs and replaces the tracked wxPayMgr, so payment results
 * go only to the most recently created manager. The receiver turns the wx_errorCode extra into a
 * boolean, passes it to that manager's callBack and then clears the callBack. getPayOrderData runs
 * a GetPayOrderDataRequest through RxJava and gives the response data, serialized to JSON, to the
 * listener; when the request fails, the listener is never called.
 */
package com.sysaren.linkme.lib.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysaren.linkme.immutable.log.Lg;
import com.sysaren.linkme.lib.net.BaseStatus;
import com.sysaren.linkme.lib.net.IRequestCallBack;
import com.sysaren.linkme.lib.pay.alipay.ALiPayMgrImpl;
import com.sysaren.linkme.lib.pay.net.req.GetPayOrderDataRequest;
import com.sysaren.linkme.lib.pay.net.res.GetPayOrderDataResponse;
import com.sysaren.linkme.lib.pay.wxpay.WxPayMgrImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付模块对外的契约具体实现
 */
class LibPayContractImpl implements ILibPayContract {

    /**
     * The action the receiver listens for; a sender must post it through LocalBroadcastManager in
     * the same process, because local broadcasts do not leave the app.
     */
    private static final String ACTION = "com.sysaren.linkme.wx.pay";

    /**
     * The application context is stored, so this long-lived singleton does not hold on to an
     * activity.
     */
    private Context context;
    /**
     * Only the latest manager is tracked; managers created earlier stop receiving results.
     */
    private WxPayMgrImpl wxPayMgr;
    /**
     * Makes repeated newIWXPayMgr calls register just one receiver.
     */
    private boolean hasRegisterBroadcast = false;

    public LibPayContractImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public com.sysaren.linkme.lib.pay.alipay.IALiPayMgr newIALiPayMgr() {
        return new ALiPayMgrImpl();
    }

    @Override
    public com.sysaren.linkme.lib.pay.wxpay.IWXPayMgr newIWXPayMgr() {
        registerBroadcast();
        wxPayMgr = new WxPayMgrImpl();
        return wxPayMgr;
    }

    private void registerBroadcast() {
        if (!hasRegisterBroadcast) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            WxPayReceiver wxPayReceiver = new WxPayReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);

            localBroadcastManager.registerReceiver(wxPayReceiver, intentFilter);

            hasRegisterBroadcast = true;
        }
    }

    /**
     * An inner class, so it reads the enclosing object's current wxPayMgr each time a broadcast is
     * delivered.
     */
    class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION.equals(intent.getAction())) {
                Lg.d("支付模块收到支付结果");
                // With no manager or no pending callback, the broadcast is dropped.
                if (wxPayMgr == null || wxPayMgr.callBack == null) {

                } else {
                    // A missing extra defaults to -1. Only exactly 0 counts as success, so -2
                    // gives false.
                    int errCode = intent.getIntExtra("wx_errorCode", -1);

                    wxPayMgr.callBack.payCallBack(errCode == 0);
                    // Clearing the callBack makes a repeated broadcast for the same payment do
                    // nothing.
                    wxPayMgr.callBack = null;
                }
            }
        }
    }

    /**
     * 获取支付订单数据
     *
     * @param jsessionId 调用此接口传输的jsessionId
     * @param orderNo    订单号
     */
    @Override
    public void getPayOrderData(final String jsessionId, final String orderNo, final String weappNo, final PayOrderListener listener) {
        // subscribeOn(io) starts this body, including the request's exec, on an io thread, and
        // observeOn(mainThread) delivers onNext and onError on the main thread.
        Observable.create(new Observable.OnSubscribe<GetPayOrderDataResponse>() {
            @Override
            public void call(final Subscriber<? super GetPayOrderDataResponse> subscriber) {
                GetPayOrderDataRequest request = new GetPayOrderDataRequest(new IRequestCallBack<GetPayOrderDataResponse>() {

                    @Override
                    public void onResponse(BaseStatus baseStatus, GetPayOrderDataResponse response) {
                        handleResponse(baseStatus, response);
                    }

                    public void handleResponse(BaseStatus baseStatus, GetPayOrderDataResponse response) {
                        // Nothing is emitted once the subscriber has unsubscribed.
                        if (!subscriber.isUnsubscribed()) {
                            // Success needs both a successful status and a non-null response.
                            // Otherwise the status's throwable is used, or failing that a generic
                            // "Response is null" error.
                            if (baseStatus.isSuccessful() && response != null) {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            } else if (baseStatus.getThrowable() != null) {
                                subscriber.onError(baseStatus.getThrowable());
                            } else {
                                subscriber.onError(new Throwable("Response is null"));
                            }
                        }
                    }
                });

                // The request fields must be set before exec is called.
                request.jsessionid = jsessionId;
                request.orderNo = orderNo;
                request.weappNo = weappNo;

                request.exec();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GetPayOrderDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetPayOrderDataResponse response) {
                        deliverResult(response);
                    }

                    public void deliverResult(final GetPayOrderDataResponse response) {
                        if (response != null) {
                            // By default Gson escapes characters such as <, >, &, = and ' as
                            // unicode sequences; disabling HTML escaping keeps them literal in the
                            // order string.
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

                            // Only response.data is serialized; the status fields are not part of
                            // the string.
                            String payOrderData = gson.toJson(response.data);

                            if (listener != null)
                                listener.payOrderCallBack(payOrderData);
                        }
                    }
                });
    }
}
