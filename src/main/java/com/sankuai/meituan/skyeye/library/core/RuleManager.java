/*
 * Lazily loads reporting rules and answers whether a module may be reported. The first call to
 * setRiskCallback or shouldReport sets initialized and runs initRules. initRules starts a Horn
 * config load and creates a RuleParserImpl. Horn results reach the parser through
 * RuleUpdateCallback, which also starts a pending risk callback once.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;

public final class RuleManager {
    public static RuleManager instance;
    public volatile boolean initialized;
    public RuleParserImpl parser;
    public RiskIdentityUtils riskCallback;

    public static RuleManager getInstance() {
        // Checked twice, so the class lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager();
                }
            }
        }
        return instance;
    }

    public final int getLimit() {
        RuleParserImpl current = this.parser;
        int limit;
        if (current != null) {
            limit = current.getLimit();
        } else {
            limit = 0;
        }
        // A missing parser or a zero or negative limit gives the default 10. For example, a parser
        // limit of 25 returns 25, and 0 returns 10.
        return (limit <= 0) ? 10 : limit;
    }

    public final void setRiskCallback(RiskIdentityUtils riskIdentityUtils) {
        this.riskCallback = riskIdentityUtils;
        // Only the first call that sees initialized false runs initRules. The stored callback then
        // waits for RuleUpdateCallback.
        if (!this.initialized) {
            this.initialized = true;
            initRules();
        }
    }

    public final void initRules() {
        synchronized (this) {
            new HornConfigLoader(new RuleUpdateCallback()).load();
            this.parser = new RuleParserImpl(com.facebook.react.modules.network.f.e(SkyeyeManager.getApplication()));
            // Wakes any thread waiting on this RuleManager once the parser is assigned.
            notifyAll();
        }
    }

    public final boolean shouldReport(String module, boolean normal) {
        // Before SkyeyeManager is initialized, everything is allowed. After that, a missing parser
        // refuses everything, and otherwise the parser's per-module setting decides. normal plays
        // no part here.
        if (!SkyeyeManager.isInitialized()) {
            return true;
        }
        if (!this.initialized) {
            this.initialized = true;
            initRules();
        }
        RuleParserImpl current = this.parser;
        if (current == null) {
            return false;
        }
        return current.isReportEnabled(module);
    }

    /** Applies config delivered by Horn to the current rule parser. */
    public final class RuleUpdateCallback {
        /**
         * Runs the risk callback at most once, since the field is cleared after use. With no
         * parser, neither the update nor the callback happens.
         */
        public final void onConfigLoaded(String config) {
            RuleParserImpl current = RuleManager.this.parser;
            if (current != null) {
                current.updateRules(config);
            }
            if (RuleManager.this.parser != null) {
                RiskIdentityUtils riskCallback = RuleManager.this.riskCallback;
                if (riskCallback != null) {
                    riskCallback.startSkyeyeIfEnabled();
                    RuleManager.this.riskCallback = null;
                }
            }
        }
    }
}
