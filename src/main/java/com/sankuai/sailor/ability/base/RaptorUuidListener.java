/*
 * Receives the UUID from the UUID SDK, logs it and sets it as the monitor environment's union id.
 * RaptorTask registers it at start.
 */
package com.sankuai.sailor.ability.base;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.impl.MonitorEnv;
import com.meituan.uuid.UUIDListener;

public final class RaptorUuidListener implements UUIDListener
{
    @Override
    public final void notify(final Context context, final String str) {
        TunnelLogger.logRawTagged("RaptorTask", "notify uuid:" + str);
        MonitorEnv.setUnionId(str);
    }
}
