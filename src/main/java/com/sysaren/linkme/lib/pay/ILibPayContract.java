/*
 * Public entry point of the payment module. It creates the two kinds of payment manager and
 * fetches order data asynchronously through a listener. The nested Factory hands out one shared
 * LibPayContractImpl.
 */
package com.sysaren.linkme.lib.pay;

import android.content.Context;
import android.support.annotation.Keep;

/**
 * 支付模块对外的契约
 */
public interface ILibPayContract {

    /**
     * 创建支付宝支付manager
     */
    com.sysaren.linkme.lib.pay.alipay.IALiPayMgr newIALiPayMgr();

    /**
     * 创建微信支付manager
     */
    com.sysaren.linkme.lib.pay.wxpay.IWXPayMgr newIWXPayMgr();

    /**
     * 获取支付订单数据【该数据被封装成字符串，通过回调返回】
     *
     * @param jsessionId 调用此接口传输的jsessionId
     * @param orderNo    订单号
     * @param listener   回调
     */
    void getPayOrderData(String jsessionId, String orderNo, String weappNo, PayOrderListener listener);

    @Keep
    class Factory {

        private static final Object lock = new Object();
        private static ILibPayContract instance = null;

        public static ILibPayContract getSingleInstance(Context context) {
            // Creating the instance under the lock means concurrent first callers share one
            // instance; the context from the first call is kept and later contexts are ignored.
            synchronized (lock) {
                if (instance == null) {
                    instance = new LibPayContractImpl(context);
                }

                return instance;
            }
        }
    }
}
