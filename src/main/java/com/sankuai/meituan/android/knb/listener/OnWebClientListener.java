package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/**
 * The page-load callbacks of the container's web view; shouldOverrideUrlLoading true means the
 * listener has handled the navigation.
 */
public interface OnWebClientListener {
    void onPageStarted(String url, Bitmap bitmap);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    boolean shouldOverrideUrlLoading(String url);
}
