/*
 * Receives a payment outcome; LibPayContractImpl passes true only when wx_errorCode is 0.
 */
package com.sysaren.linkme.lib.pay;

/**
 * 类述：支付结果回调接口
 */

public interface PayCallBack {
    void payCallBack(boolean success);
}
