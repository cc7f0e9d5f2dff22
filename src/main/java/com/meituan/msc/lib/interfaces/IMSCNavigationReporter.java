package com.meituan.msc.lib.interfaces;

import android.app.Activity;

/**
 * Told by the MSC container when it starts to open a page of a mini program, with the time the
 * navigation started.
 */
public interface IMSCNavigationReporter {
    void onNavigationStart(Activity activity, String appId, String pagePath, long startTimeMillis);
}
