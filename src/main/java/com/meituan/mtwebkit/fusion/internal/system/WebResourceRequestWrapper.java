/*
 * Implements MTWebResourceRequest over a platform WebResourceRequest, answering method, header,
 * URL, gesture and main-frame queries from the wrapped request. WebViewClientImpl creates one per
 * intercepted, overridden or failed request through WebConverter.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import androidx.annotation.RequiresApi;

import com.meituan.mtwebkit.MTWebResourceRequest;

import java.util.Map;

public final class WebResourceRequestWrapper implements MTWebResourceRequest {

    public final WebResourceRequest request;

    public WebResourceRequestWrapper(WebResourceRequest webResourceRequest) {
        this.request = webResourceRequest;
    }

    @Override
    public final String getMethod() {
        return this.request.getMethod();
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        return this.request.getRequestHeaders();
    }

    @Override
    public final Uri getUrl() {
        return this.request.getUrl();
    }

    @Override
    public final boolean hasGesture() {
        return this.request.hasGesture();
    }

    @Override
    public final boolean isForMainFrame() {
        return this.request.isForMainFrame();
    }

    /**
     * Marked API 24 because the platform isRedirect accessor requires that level; callers on older
     * devices must not reach it.
     */
    @Override
    @RequiresApi(api = 24)
    public final boolean isRedirect() {
        return this.request.isRedirect();
    }
}
