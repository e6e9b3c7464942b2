/*
 * Receives a request's status together with its parsed response.
 */
package com.sysaren.linkme.lib.net;

/**
 * 网络请求回调，在发起请求的线程上调用一次
 */
public interface IRequestCallBack<T> {
    void onResponse(BaseStatus baseStatus, T response);
}
