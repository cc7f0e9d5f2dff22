package com.meituan.android.internationalBase.neo.protocol.container;

/**
 * The container that shows a neo page, as plugins see it: it hears when the app goes to the
 * background and comes back, and when the page's loading outlasted its loading duration.
 */
public interface NeoContainer {
    void onForeground();

    void onBackground();

    void onLoadingTimeout();
}
