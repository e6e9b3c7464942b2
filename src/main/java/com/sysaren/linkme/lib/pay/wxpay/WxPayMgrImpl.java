/*
 * Takes a WeChat payment request from a web page and hands it to the WeChat SDK. It checks the
 * JSON parameters and the prompt URL, parses the JSON with Gson into a WxPayH5Response, then
 * copies its fields into a PayReq and sends it. Each failure path (empty param, empty or hostless
 * URL, unparsable JSON, WeChat not installed) reports false to a non-null callback and returns.
 */
package com.sysaren.linkme.lib.pay.wxpay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysaren.linkme.immutable.log.Lg;
import com.sysaren.linkme.lib.pay.PayCallBack;
import com.sysaren.linkme.lib.widget.ToastUtil;
import com.sysaren.linkme.lib.wxact.entity.WxPayH5Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayMgrImpl implements IWXPayMgr {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public PayCallBack callBack;

    @Override
    public void pay(Context context, String jsPromptUrl, String param, String jsCallback, PayCallBack callback) {
        Lg.d("wx 支付 h5调用native --> " + param);
        boolean isCanRuning = true;
        if (TextUtils.isEmpty(param)) {
            isCanRuning = false;
            Lg.d("wxPay error -->  param empty");
        } else if (TextUtils.isEmpty(jsPromptUrl)) {
            Lg.d("wxPay error -->  jsPromptUrl empty");
            isCanRuning = false;
        } else {
            Uri uri = Uri.parse(jsPromptUrl);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                isCanRuning = false;

            }
        }

        if (!isCanRuning) {
            if (callback != null) {
                callback.payCallBack(false);
            }
            return;
        }

        WxPayH5Response wxPayData = null;
        try {
            Gson gson = new Gson();
            wxPayData = gson.fromJson(param, WxPayH5Response.class);
        } catch (Exception e) {
            Lg.d("basewebview wxPay error --> "+e);
        }
        // Null covers both a parse exception caught above and JSON that Gson maps to null, such as
        // the literal null.
        if (wxPayData == null) {
            Lg.d("wxPay error --> WxPayH5Response JsonSyntaxException");
            if (callback != null) {
                callback.payCallBack(false);
            }

            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

        PayReq request = new PayReq();
        request.appId = wxPayData.appid;
        request.partnerId = wxPayData.partnerid;
        request.prepayId = wxPayData.prepayid;
        request.packageValue = wxPayData.packageX;
        request.nonceStr = wxPayData.noncestr;
        // Appending to "" turns the timestamp into the String that PayReq's field holds.
        request.timeStamp = wxPayData.timestamp + "";
        request.sign = wxPayData.sign;

        api.registerApp(WX_APP_ID);
        if (api.isWXAppInstalled()) {
            // The callback is kept in the field only on this path, where the request is actually
            // sent.
            callBack = callback;
            api.sendReq(request);
        } else {
            ToastUtil.toast(context, "请安装微信");
            if (callback != null) {
                callback.payCallBack(false);
            }
            Lg.d("wxPay error --> "+ "Wx is not installed");

        }

    }
}
