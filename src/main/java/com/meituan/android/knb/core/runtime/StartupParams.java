/*
 * Holds the launch options of a KNB page as an immutable value, built through the nested Builder
 * and exposed through the KnbPage getters. The constructor reads every field from a Builder, and
 * toBuilder goes the other way. To change a page's options, copy them into a Builder, adjust
 * fields and call build again. toString prints each field on its own line for logging.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.protocol.KnbPage;

/**
 * 启动参数容器
 */
public final class StartupParams implements KnbPage {
    /**
     * All fields are final and set once in the constructor; strings may be null, and booleans take
     * their Builder values, including the Builder's non-false defaults.
     */
    public final String enabledPlugins;
    public final String businessParamId;
    public final String businessTag;
    public final String defaultDomCacheKey;
    public final String domCacheId;
    public final String monitorId;
    public final boolean noStatusBar;
    public final boolean offlineEnabled;
    public final String offlineId;
    /**
     * Kept as a free-form string; no check against a set of known modes is done here.
     */
    public final String offlineMode;
    public final String prefetchId;
    public final String knbUid;
    public final String prerenderId;
    public final boolean redirectEnabled;
    public final boolean businessParam;
    public final boolean docPrefetch;
    public final boolean domCache;
    public final boolean loadingEnabled;
    /**
     * Read by NavigationController.updateNavVisibility when the bar is restored, where true hides
     * the bar.
     */
    public final boolean noTitleBar;
    public final boolean pageLoadStrategy;
    public final boolean requestGuard;
    public final boolean noPrefetch;
    public final boolean prerenderEnabled;

    /**
     * Reads each of the 23 fields from the builder without validation, so a null string or an
     * unset flag passes straight through to the getters; later changes to the builder do not
     * affect an object already built.
     */
    public StartupParams(Builder builder) {
        this.enabledPlugins = builder.enabledPlugins;
        this.knbUid = builder.knbUid;
        this.offlineId = builder.offlineId;
        this.offlineEnabled = builder.offlineEnabled;
        this.offlineMode = builder.offlineMode;
        this.prerenderId = builder.prefetchId;
        this.prerenderEnabled = builder.noPrefetch;
        this.prefetchId = builder.prerenderId;
        this.noPrefetch = builder.prerenderEnabled;
        this.redirectEnabled = builder.redirectEnabled;
        this.noStatusBar = builder.noStatusBar;
        this.noTitleBar = builder.noTitleBar;
        this.monitorId = builder.monitorId;
        this.businessTag = builder.businessTag;
        this.docPrefetch = builder.docPrefetch;
        this.pageLoadStrategy = builder.pageLoadStrategy;
        this.domCache = builder.domCache;
        this.domCacheId = builder.domCacheId;
        this.defaultDomCacheKey = builder.defaultDomCacheKey;
        this.loadingEnabled = builder.loadingEnabled;
        this.businessParam = builder.businessParam;
        this.businessParamId = builder.businessParamId;
        this.requestGuard = builder.requestGuard;
    }

    // 构建一个 Builder 对象，并将当前 StartupParams 的所有字段复制到 Builder 中，返回 Builder 对象
    public final Builder toBuilder() {
        // Each builder field is assigned from the field that the constructor reads it into, so
        // toBuilder().build() yields an object whose getters return the same values as this one.
        Builder builder = new Builder();
        builder.enabledPlugins = this.enabledPlugins;
        builder.knbUid = this.knbUid;
        builder.offlineId = this.offlineId;
        builder.offlineEnabled = this.offlineEnabled;
        builder.offlineMode = this.offlineMode;
        builder.prefetchId = this.prerenderId;
        builder.noPrefetch = this.prerenderEnabled;
        builder.prerenderId = this.prefetchId;
        builder.prerenderEnabled = this.noPrefetch;
        builder.redirectEnabled = this.redirectEnabled;
        builder.noStatusBar = this.noStatusBar;
        builder.noTitleBar = this.noTitleBar;
        builder.monitorId = this.monitorId;
        builder.businessTag = this.businessTag;
        builder.docPrefetch = this.docPrefetch;
        builder.pageLoadStrategy = this.pageLoadStrategy;
        builder.domCache = this.domCache;
        builder.domCacheId = this.domCacheId;
        builder.defaultDomCacheKey = this.defaultDomCacheKey;
        builder.loadingEnabled = this.loadingEnabled;
        builder.businessParam = this.businessParam;
        builder.businessParamId = this.businessParamId;
        builder.requestGuard = this.requestGuard;
        return builder;
    }

    // KnbPage 接口实现
    @Override
    public String getEnabledPlugins() {
        // No parsing is done here; the string comes back exactly as it was set on the Builder,
        // possibly null.
        return this.enabledPlugins;
    }

    @Override
    public String getBusinessParamId() {
        return this.businessParamId;
    }

    @Override
    public String getBusinessTag() {
        return this.businessTag;
    }

    @Override
    public String getDefaultDomCacheKey() {
        return this.defaultDomCacheKey;
    }

    @Override
    public String getDomCacheId() {
        return this.domCacheId;
    }

    @Override
    public String getMonitorId() {
        return this.monitorId;
    }

    @Override
    public boolean isNoStatusBar() {
        return this.noStatusBar;
    }

    @Override
    public boolean isOfflineEnabled() {
        return this.offlineEnabled;
    }

    @Override
    public String getOfflineId() {
        return this.offlineId;
    }

    @Override
    public String getOfflineMode() {
        return this.offlineMode;
    }

    @Override
    public String getPrefetchId() {
        return this.prefetchId;
    }

    @Override
    public String getKnbUid() {
        return this.knbUid;
    }

    @Override
    public String getPrerenderId() {
        return this.prerenderId;
    }

    @Override
    public boolean isBusinessParam() {
        return this.businessParam;
    }

    @Override
    public boolean isDocPrefetch() {
        return this.docPrefetch;
    }

    @Override
    public boolean isDomCache() {
        return this.domCache;
    }

    @Override
    public boolean isLoadingEnabled() {
        return this.loadingEnabled;
    }

    @Override
    public boolean isNoTitleBar() {
        return this.noTitleBar;
    }

    @Override
    public boolean isPageLoadStrategy() {
        return this.pageLoadStrategy;
    }

    @Override
    public boolean isRequestGuard() {
        return this.requestGuard;
    }

    public final boolean isPrerenderEnabled() {
        return this.prerenderEnabled;
    }

    public final boolean isNoPrefetch() {
        return this.noPrefetch;
    }

    @Override
    public String toString() {
        // Each field goes on its own line with a label; labels mostly carry a knb prefix and do
        // not always match the field names. Null strings print as null, and the text is rebuilt on
        // every call.
        return "KnbStartupParams{\n  enabledPlugins=" + this.enabledPlugins + "\n  knbUid=" + this.knbUid + "\n  knbOfflineId=" + this.offlineId + "\n  knbOffline=" + this.offlineEnabled + "\n  knbOfflineMode=" + this.offlineMode + "\n  prerenderId=" + this.prerenderId + "\n  isPrerenderEnabled=" + this.prerenderEnabled + "\n  knbPrefetchId=" + this.prefetchId + "\n  knbNoPrefetch=" + this.noPrefetch + "\n  isRedirectEnabled=" + this.redirectEnabled + "\n  knbNoStatusBar=" + this.noStatusBar + "\n  knbNoTitleBar=" + this.noTitleBar + "\n  knbMonitorId=" + this.monitorId + "\n  knbBusinessTag=" + this.businessTag + "\n  knbDocPrefetch=" + this.docPrefetch + "\n  knbPageLoadStrategy=" + this.pageLoadStrategy + "\n  knbDomCache=" + this.domCache + "\n  knbDomCacheId=" + this.domCacheId + "\n  knbDefaultDomCacheKey=" + this.defaultDomCacheKey + "\n  knbLoadingEnabled=" + this.loadingEnabled + "\n  knbBusinessParam=" + this.businessParam + "\n  knbBusinessParamId=" + this.businessParamId + "\n  knbRequestGuard=" + this.requestGuard + "\n" + "}";
    }

    // StartupParams 的构造器
    public static final class Builder {
        /**
         * Fields are public, so code such as toBuilder can assign them directly instead of calling
         * the setters.
         */
        public String enabledPlugins;
        public String knbUid;
        public String offlineId;
        public boolean offlineEnabled;
        public String offlineMode;
        public String prerenderId;
        public boolean prerenderEnabled;
        public String prefetchId;
        /**
         * Non-default starting values: noPrefetch and loadingEnabled start true. redirectEnabled,
         * businessParam and requestGuard are false, the same as the Java default for the other
         * booleans, and all strings start null.
         */
        public boolean noPrefetch = true;
        public boolean redirectEnabled = false;
        public boolean noStatusBar;
        public boolean noTitleBar;
        public String monitorId;
        public String businessTag;
        public boolean docPrefetch;
        public boolean pageLoadStrategy;
        public boolean domCache;
        public String domCacheId;
        public String defaultDomCacheKey;
        public boolean loadingEnabled = true;
        public boolean businessParam = false;
        public String businessParamId;
        public boolean requestGuard = false;

        /**
         * A fresh Builder carries only the field defaults; to start from an existing page's
         * options, use StartupParams.toBuilder instead.
         */
        public Builder() {
        }

        /**
         * Each call creates a new StartupParams from the builder's current values, so one builder
         * can produce several instances, each fixed at the moment build was called.
         */
        public final StartupParams build() {
            return new StartupParams(this);
        }

        /**
         * The setters return void, so they cannot be chained; set each option in its own
         * statement, then call build.
         */
        public final void setEnabledPlugins(String enabledPlugins) {
            this.enabledPlugins = enabledPlugins;
        }

        public final void setBusinessParam(boolean businessParam) {
            this.businessParam = businessParam;
        }

        public final void setBusinessParamId(String businessParamId) {
            this.businessParamId = businessParamId;
        }

        public final void setBusinessTag(String businessTag) {
            this.businessTag = businessTag;
        }

        public final void setDefaultDomCacheKey(String defaultDomCacheKey) {
            this.defaultDomCacheKey = defaultDomCacheKey;
        }

        public final void setDocPrefetch(boolean docPrefetch) {
            this.docPrefetch = docPrefetch;
        }

        public final void setDomCache(boolean domCache) {
            this.domCache = domCache;
        }

        public final void setDomCacheId(String domCacheId) {
            this.domCacheId = domCacheId;
        }

        /**
         * Loading starts enabled, so this matters only when passing false.
         */
        public final void setLoadingEnabled(boolean loadingEnabled) {
            this.loadingEnabled = loadingEnabled;
        }

        public final void setMonitorId(String monitorId) {
            this.monitorId = monitorId;
        }

        public final void setPrerenderEnabled(boolean prerenderEnabled) {
            this.prerenderEnabled = prerenderEnabled;
        }

        public final void setNoStatusBar(boolean noStatusBar) {
            this.noStatusBar = noStatusBar;
        }

        public final void setNoTitleBar(boolean noTitleBar) {
            this.noTitleBar = noTitleBar;
        }

        public final void setOfflineEnabled(boolean offlineEnabled) {
            this.offlineEnabled = offlineEnabled;
        }

        public final void setOfflineId(String offlineId) {
            this.offlineId = offlineId;
        }

        public final void setOfflineMode(String offlineMode) {
            this.offlineMode = offlineMode;
        }

        public final void setPageLoadStrategy(boolean pageLoadStrategy) {
            this.pageLoadStrategy = pageLoadStrategy;
        }

        public final void setPrerenderId(String prerenderId) {
            this.prerenderId = prerenderId;
        }

        public final void setRequestGuard(boolean requestGuard) {
            this.requestGuard = requestGuard;
        }

        public final void setKnbUid(String knbUid) {
            this.knbUid = knbUid;
        }

        /**
         * Overrides the true default; leaving it unset keeps noPrefetch true.
         */
        public final void setNoPrefetch(boolean noPrefetch) {
            this.noPrefetch = noPrefetch;
        }

        public final void setPrefetchId(String prefetchId) {
            this.prefetchId = prefetchId;
        }

        public final void setRedirectEnabled(boolean redirectEnabled) {
            this.redirectEnabled = redirectEnabled;
        }
    }
}
