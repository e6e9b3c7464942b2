package com.sysaren.linkme.lib.wxact.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数，由H5传入的JSON解析得到
 */
@Keep
public class WxPayH5Response {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the JSON key maps to packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
}
