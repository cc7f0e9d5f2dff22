package com.meituan.android.knb.protocol;

/**
 * The start-up parameters of one web page: which of the container's features it takes (offline
 * package, DOM cache, document prefetch, bars, loading view) and the ids these are found under.
 */
public interface KnbPage {

    String getEnabledPlugins();

    String getBusinessParamId();

    String getBusinessTag();

    String getDefaultDomCacheKey();

    String getDomCacheId();

    String getMonitorId();

    boolean isNoStatusBar();

    boolean isOfflineEnabled();

    String getOfflineId();

    String getOfflineMode();

    String getPrefetchId();

    String getKnbUid();

    String getPrerenderId();

    boolean isBusinessParam();

    boolean isDocPrefetch();

    boolean isDomCache();

    boolean isLoadingEnabled();

    boolean isNoTitleBar();

    boolean isPageLoadStrategy();

    boolean isRequestGuard();
}
