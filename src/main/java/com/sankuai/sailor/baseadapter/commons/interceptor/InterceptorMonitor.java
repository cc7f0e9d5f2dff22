package com.sankuai.sailor.baseadapter.commons.interceptor;

/**
 * Monitoring of the network interceptors; the app registers its Reporter in the ServiceRegistry.
 */
public final class InterceptorMonitor {

    /**
     * Sends one page-view report of a request that the interceptors handled.
     */
    public interface Reporter {
        void reportPageView(int code, int view, int poolView, int pageCounts, String pageValue, String modId);
    }
}
