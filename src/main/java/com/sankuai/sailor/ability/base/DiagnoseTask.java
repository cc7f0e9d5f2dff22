/*
 * Async launch task named "diagnose" whose execute passes a new TunnelHelper(0) to a static call.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.meituan.android.aurora.AuroraAsyncTask;

public final class DiagnoseTask extends AuroraAsyncTask {

    public DiagnoseTask() {
        super("diagnose");
    }

    @Override
    public final void execute(final Application application) {
        com.facebook.react.common.network.a_2.m(new TunnelHelper(0));
    }
}
