package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;

/**
 * The push service's CAT monitor, under the push CAT app id; reports carry the device uuid that
 * the app's push environment gives.
 */
public final class PushMonitorService extends BaseMonitorService {

    public PushMonitorService(Context context, int catAppId) {
        super(context, catAppId);
    }

    @Override
    public String getUnionid() {
        PushEnvironment environment = PushConfig.settings;
        return environment == null ? "" : environment.getUuid();
    }
}
