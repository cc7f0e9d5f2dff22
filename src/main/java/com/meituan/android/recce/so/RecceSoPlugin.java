/*
 * Plugin that starts library management at init and loads the remote config off the main thread.
 * On application init it launches the host only if a library is already marked as loaded.
 */
package com.meituan.android.recce.so;

import android.content.Context;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.host.Host;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.utils.ThreadUtils;

public class RecceSoPlugin extends BasePlugin {

    @Override
    public final String getPluginName() {
        return "RecceSoPlugin";
    }

    @Override
    public final String getPluginVersion() {
        return "1.0.0";
    }

    @Override
    public final boolean canSupportContainer(String s) {
        return true;
    }

    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final void init(Context context) {
        MTRecceSoManager.initialize();
        SoInitTask task = new SoInitTask(context);
        // On the main thread the config load goes to a shared executor; on any other thread it
        // runs inline.
        if (ThreadUtils.isMainThread()) {
            NetUtils.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    @Override
    public final void onApplicationInit(RecceContextHost context) {
        // If no library has been loaded yet, the host is not launched from here.
        if (MTRecceSoManager.soLoaded.get()) {
            Host.launch(context.getContext());
        }
    }
}
