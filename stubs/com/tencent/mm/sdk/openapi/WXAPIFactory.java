/*
 * STAND-IN for the WeChat SDK's factory, which can't be had here. The API it makes says WeChat is
 * installed only when the package manager knows com.tencent.mm; sendReq keeps the request as the
 * last one sent and pays nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private static PayReq lastSentReq;

    public static PayReq getLastSentReq() {
        return lastSentReq;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastSentReq = req;
                return true;
            }
        };
    }
}
