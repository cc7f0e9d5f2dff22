/*
 * Lets MTSslErrorHandler callers answer a platform SSL error: proceed continues loading despite
 * the error and cancel stops it, each forwarded to the wrapped handler.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.SslErrorHandler;

import com.meituan.mtwebkit.MTSslErrorHandler;

public final class SslErrorHandlerWrapper extends MTSslErrorHandler {

    public final SslErrorHandler handler;

    public SslErrorHandlerWrapper(SslErrorHandler sslErrorHandler) {
        super();
        this.handler = sslErrorHandler;
    }

    @Override
    public final void cancel() {
        this.handler.cancel();
    }

    @Override
    public final void proceed() {
        this.handler.proceed();
    }
}
