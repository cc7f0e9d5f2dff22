/*
 * Legacy-path subscriber that KnbWebViewProvider.onCreate attaches to the cached startup
 * Observable. On its item it hides the loading view and loads the context's app id, which
 * processUrl set. On error it reports through handleStartupError.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.common.KnbLog;

import rx.Subscriber;

public final class UrlLoadSubscriber extends Subscriber<Void> {
    public final KnbWebViewProvider provider;

    public UrlLoadSubscriber(KnbWebViewProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onNext(Void v) {
        KnbLog.i("knb_core", "KnbWebViewProvider", "startup task complete, start load url");
        this.provider.viewManager.hideLoading(true);
        KnbContextImpl container = this.provider.container;
        String url = container.getAppId();
        this.provider.urlLoader.loadUrl(url);
        container.getRaptor().reportEvent("knb.load.loadUrl");
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        this.provider.handleStartupError(e);
    }
}
