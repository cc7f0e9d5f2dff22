/*
 * Computes a signature for a GET or POST request by calling a static signing method of NBridge or
 * MTGuard through reflection, and returns the result as the signature. Parameters are checked
 * first, with status 400 on bad input. The signing method is then looked up once and cached in the
 * fields, and a missing method or a null result answers 500.
 */
package com.meituan.android.knb.bridge.api.app_api;

import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.mtguard.NBridge;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.android.knb.bridge.api.AsyncInvokeApi;

import java.lang.reflect.Method;

public final class AddRequestSignatureApi extends AppApiBase implements AsyncInvokeApi {
    /**
     * Set after the first lookup whether or not it found a method, so a failed lookup is never
     * retried and later calls answer 500 straight away.
     */
    public boolean lookedUp = false;
    public Method mtGuardMethod;
    public Method nBridgeMethod;

    @Override // com.meituan.android.knb.bridge.api.AsyncInvokeApi
    public final void asyncInvoke(ApiCallback apiCallback, Object obj) throws Exception {
        if (!(obj instanceof AddRequestSignatureParam)) {
            apiCallback.c(400, "参数格式错误", ApiErrors.f(29999));
            return;
        }
        AddRequestSignatureParam addRequestSignatureParam = (AddRequestSignatureParam) obj;
        String method = addRequestSignatureParam.method;
        String url = addRequestSignatureParam.url;
        // The header must not be null, because its fields are read before any validation.
        AddRequestSignatureParam.HeaderParam headerParam = addRequestSignatureParam.header;
        String userAgent = headerParam.userAgent;
        String contentEncoding = headerParam.contentEncoding;
        String contentType = headerParam.contentType;
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) {
            apiCallback.c(400, "参数格式错误", ApiErrors.f(29999));
            return;
        }
        byte[] body = null;
        // POST sends the body bytes in the platform default charset, or null when there is no
        // body; GET always sends a null body.
        if ("POST".equals(method)) {
            if (addRequestSignatureParam.body != null) {
                body = addRequestSignatureParam.body.getBytes();
            }
        } else if (!"GET".equals(method)) {
            apiCallback.c(400, "invalid method", ApiErrors.f(29999));
            return;
        }
        if (!this.lookedUp) {
            try {
                try {
                    // The NBridge V4 method is preferred; MTGuard is tried only when that lookup
                    // throws, and a failure there is swallowed.
                    this.nBridgeMethod = NBridge.class.getDeclaredMethod("requestSignatureForWebViewV4", String.class, String.class, String.class, String.class, String.class, byte[].class);
                } catch (Exception e) {
                    boolean loadInitSuccess = MTGuard.loadInitSuccess;
                    this.mtGuardMethod = MTGuard.class.getDeclaredMethod("requestSignatureForWebView", String.class, String.class, String.class, String.class, String.class, byte[].class);
                }
            } catch (Throwable t) {
            }
            this.lookedUp = true;
        }
        if (this.nBridgeMethod == null && this.mtGuardMethod == null) {
            apiCallback.c(500, "requestSignatureForWebView not found", ApiErrors.f(57998));
            return;
        }
        AddRequestSignatureResponse addRequestSignatureResponse = new AddRequestSignatureResponse();
        Method signatureMethod = this.nBridgeMethod;
        // Both methods are invoked as static with the same six arguments; an exception from the
        // call propagates to the caller of asyncInvoke.
        Object result = signatureMethod != null ? signatureMethod.invoke(null, method, url, userAgent, contentEncoding, contentType, body) : this.mtGuardMethod.invoke(null, method, url, userAgent, contentEncoding, contentType, body);
        if (result == null) {
            apiCallback.c(500, "result is null", ApiErrors.f(57998));
        } else {
            addRequestSignatureResponse.signature = result;
            apiCallback.onSuccess(addRequestSignatureResponse);
        }
    }
}
