package com.dianping.monitor.impl;

import android.content.Context;

/**
 * Short name of {@link BaseMonitorService}, the base of the app's monitors.
 */
public abstract class a_2 extends BaseMonitorService {
    public a_2(Context context, int appId) {
        super(context, appId);
    }
}
