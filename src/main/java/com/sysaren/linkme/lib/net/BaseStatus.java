/*
 * Holds the error of a finished request, if there was one; a null throwable means the request
 * succeeded.
 */
package com.sysaren.linkme.lib.net;

/**
 * 请求状态：没有错误即成功
 */
public class BaseStatus {
    private final Throwable throwable;

    public BaseStatus(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
