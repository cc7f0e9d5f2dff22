package com.meituan.android.mss.monitor;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;

/**
 * The upload module's monitor reports, sent under the device's union id.
 */
public final class MssMonitorService extends BaseMonitorService {

    public MssMonitorService(Context context, int appId) {
        super(context, appId);
    }

    @Override
    public String getUnionid() {
        return MssMonitor.unionId;
    }
}
