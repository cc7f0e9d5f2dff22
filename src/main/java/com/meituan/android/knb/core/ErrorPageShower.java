/*
 * Builds the native error page lazily: it is created hidden, sized to fill the container and added
 * above the web content. Its close action is wired to the runtime when the caller found a session
 * id.
 */
package com.meituan.android.knb.core;

import android.widget.FrameLayout;

import com.meituan.android.knb.viewManager.KnbErrorPage;

public final class ErrorPageShower implements Runnable {

    public final KnbWebView host;

    public final boolean closeable;

    public ErrorPageShower(KnbWebView knbWebView, boolean hasIgnoredError) {
        this.host = knbWebView;
        this.closeable = hasIgnoredError;
    }   @Override
    public final void run() {
        KnbWebView webView = this.host;
        (webView.errorPage = new KnbErrorPage(webView.getContext())).setVisibility(8);
        if (this.closeable) {
            webView.errorPage.setCloseAction(webView.runtime::closeBridgePage);
        }

        webView.addView(webView.errorPage, new FrameLayout.LayoutParams(-1, -1));
    }

}
