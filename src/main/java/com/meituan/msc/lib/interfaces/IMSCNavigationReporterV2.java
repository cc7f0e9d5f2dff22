package com.meituan.msc.lib.interfaces;

import android.app.Activity;

/**
 * The navigation start of an MSC page as IMSCNavigationReporter tells it, with how the page was
 * opened ("navigateTo", "redirectTo", "switchTab" ...).
 */
public interface IMSCNavigationReporterV2 {
    void onNavigationStart(Activity activity, String appId, String pagePath, String openType, long startTimeMillis);
}
