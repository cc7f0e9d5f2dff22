/*
 * Monitor service that reads its union ID from NVLinker on every call and inherits everything else
 * from BaseMonitorService.
 */
package com.dianping.nvlbservice;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;

import dianping.com.nvlinker.NVLinker;

public final class UnionIdMonitor extends BaseMonitorService {
    public UnionIdMonitor(Context context, int appId, String name) {
        super(context, appId, name);
    }

    @Override
    public final String getUnionid() {
        return NVLinker.getUnionID();
    }
}
