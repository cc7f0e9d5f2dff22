/*
 * Declares only abstract methods, so a concrete subclass has to supply all eleven callbacks, and
 * each one receives as its first argument the FusionView that raised the event.
 */
package com.meituan.android.httpdns;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.fusion.FusionView;

/**
 * The page client of a fusion web view: the view's client hands it the page's loading events,
 * with the fusion view they happened in.
 */
public abstract class z {

    public abstract void onPageFinished(FusionView view, String url);

    public abstract void onPageStarted(FusionView view, String url, Bitmap favicon);

    public abstract void onReceivedError(FusionView view, int errorCode, String description, String failingUrl);

    /**
     * Resource and HTTP errors carry the request they concern, and the HTTP form also gets the
     * response.
     */
    public abstract void onReceivedResourceError(FusionView view, MTWebResourceRequest request, MTWebResourceError error);

    public abstract void onReceivedHttpError(FusionView view, MTWebResourceRequest request, MTWebResourceResponse response);

    public abstract void onReceivedSslError(FusionView view, MTSslErrorHandler handler, SslError error);

    public abstract boolean onRenderProcessGone(FusionView view, MTRenderProcessGoneDetail detail);

    /**
     * Intercepting comes in two forms: one is given the full request object and the other only the
     * URL string. Both hand back a response object.
     */
    public abstract MTWebResourceResponse shouldInterceptRequest(FusionView view, MTWebResourceRequest request);

    public abstract MTWebResourceResponse shouldInterceptRequestUrl(FusionView view, String url);

    /**
     * Like the intercept pair, overriding has a request form and a URL-string form, and each
     * answers with a boolean.
     */
    public abstract boolean shouldOverrideUrlLoading(FusionView view, MTWebResourceRequest request);

    public abstract boolean shouldOverrideUrlLoadingUrl(FusionView view, String url);
}
