package com.meituan.android.internationalBase.neo.protocol.lifecycle;

import com.meituan.android.internationalBase.neo.framework.context.PageContext;

/**
 * A page observer that ignores every step: plugins extend it and take the steps they need.
 */
public abstract class WebPageLifeCycleAdapter implements WebPageLifeCycleObserver {
    @Override
    public void onBundleLoaded(PageContext pageContext, String version, String bundleName) {
    }

    @Override
    public void onPageFinished(PageContext pageContext, int statusCode, String message) {
    }

    @Override
    public void onPageError(PageContext pageContext, int code, String reason) {
    }

    @Override
    public void onContentSizeChanged(PageContext pageContext, int width, int height) {
    }
}
