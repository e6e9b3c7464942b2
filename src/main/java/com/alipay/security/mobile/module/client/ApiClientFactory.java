/*
 * Returns the shared ApiServiceImpl for a context, or null when the context is null.
 */
package com.alipay.security.mobile.module.client;

import android.content.Context;

import com.alipay.security.mobile.module.client.api.ApiService;
import com.alipay.security.mobile.module.client.api.ApiServiceImpl;

public final class ApiClientFactory {
    public static ApiService getClient(Context context) {
        return context == null ? null : ApiServiceImpl.getInstance(context);
    }
}
