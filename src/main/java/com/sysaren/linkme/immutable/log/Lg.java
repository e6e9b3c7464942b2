/*
 * Sends debug messages and warning stack traces to the Android log under one fixed tag.
 */
package com.sysaren.linkme.immutable.log;

import android.util.Log;

/**
 * 日志工具
 */
public final class Lg {
    private static final String TAG = "linkme";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
