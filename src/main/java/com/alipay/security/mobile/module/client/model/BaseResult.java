/*
 * Shared result base; until it is filled in it reads as failed.
 */
package com.alipay.security.mobile.module.client.model;

public class BaseResult {

    /**
     * 接口是否调用成功
     */
    public boolean success = false;

    /**
     * 接口错误码
     */
    public String resultCode = "";
}
