package com.sankuai.sailor.infra.base.crash.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The crash config: which main-thread crashes are caught instead of killing the app, and how
 * crashes are reported.
 */
@Keep
public class CrashConfig {
    public boolean activityThreadCrashCatch;
    public List<CrashInfoBean> activityThreadCrashCatchList;
    public CrashReportConfig crashReportConfig;
}
