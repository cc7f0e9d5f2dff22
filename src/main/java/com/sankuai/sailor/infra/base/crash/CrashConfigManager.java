/*
 * Singleton that supplies crash-catching settings to CrashMatcher and other callers. getConfig
 * never returns null: while the public config field is unset it substitutes a new default
 * CrashConfig.
 */
package com.sankuai.sailor.infra.base.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.infra.base.crash.bean.CrashConfig;
import com.sankuai.sailor.infra.base.crash.bean.CrashInfoBean;
import com.sankuai.sailor.infra.base.crash.bean.CrashReportConfig;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.List;

public final class CrashConfigManager {

    public CrashConfig config;

    /**
     * Holder idiom: INSTANCE is created when Holder is first initialized, and the JVM does that
     * once.
     */
    public static final class Holder {
        public static final CrashConfigManager INSTANCE = new CrashConfigManager();
    }

    public static CrashConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    @NonNull
    public CrashConfig getConfig() {
        // The provider call's result is discarded and config is set back to null, so each call
        // returns a freshly built default unless something assigns the public field.
        if (config == null) {
            ProviderHub.getInstance().getParamsProvider();
            config = null;
        }
        CrashConfig crashConfig = config;
        return crashConfig == null ? new CrashConfig() : crashConfig;
    }

    public boolean isActivityThreadCrashCatch() {
        return getConfig().activityThreadCrashCatch;
    }

    @Nullable
    public List<CrashInfoBean> getActivityThreadCrashCatchList() {
        return getConfig().activityThreadCrashCatchList;
    }

    @Nullable
    public CrashReportConfig getCrashReportConfig() {
        return getConfig().crashReportConfig;
    }
}
