/*
 * Receives order data as a JSON string, on the main thread, and only on success.
 */
package com.sysaren.linkme.lib.pay;

public interface PayOrderListener {

    /**
     * 支付订单回调
     */
    void payOrderCallBack(String orderData);
}
