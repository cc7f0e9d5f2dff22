package com.meituan.msc.lib.interfaces;

/**
 * Told by the MSC container when its pages are created, shown, paused and destroyed, by page id.
 */
public interface IMSCPageRouteListener {

    void onPageFirstLoad(int pageId, b ffp);

    void onPageCreate(int pageId);

    void onPageDestroy(int pageId);

    void onPagePaused(int pageId, int reason);

    void onPageResume(int pageId);
}
