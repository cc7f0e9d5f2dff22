package com.meituan.android.internationalBase.neo.protocol.lifecycle;

import com.meituan.android.internationalBase.neo.framework.context.PageContext;

/**
 * What a neo plugin hears of the web page its container shows.
 */
public interface WebPageLifeCycleObserver {
    void onBundleLoaded(PageContext pageContext, String version, String bundleName);

    void onPageFinished(PageContext pageContext, int statusCode, String message);

    void onPageError(PageContext pageContext, int code, String reason);

    void onContentSizeChanged(PageContext pageContext, int width, int height);
}
