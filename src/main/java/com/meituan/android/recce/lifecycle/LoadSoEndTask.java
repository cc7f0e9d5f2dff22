/*
 * Runnable created by PluginNotifier.notifyLoadSoEnd that passes the context and whether the load
 * succeeded to each plugin's onLoadSoEnd.
 */
package com.meituan.android.recce.lifecycle;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.plugin.ReccePlugin;

import java.util.List;

public final class LoadSoEndTask implements Runnable {

    public final PluginNotifier notifier;
    public final RecceContextHost context;
    /**
     * Copied from notifyLoadSoEnd's isLoadSuccess and passed unchanged to every plugin; nothing
     * here reacts to a failed load.
     */
    public final boolean success;

    public LoadSoEndTask(PluginNotifier notifier, RecceContextHost context, boolean success) {
        this.notifier = notifier;
        this.context = context;
        this.success = success;
    }

    @Override
    public final void run() {
        PluginNotifier eventHandler = this.notifier;
        RecceContextHost context = this.context;
        boolean success = this.success;
        List<ReccePlugin> plugins = eventHandler.plugins;
        if (plugins != null) {
            for (ReccePlugin plugin : plugins) {
                plugin.onLoadSoEnd(context, success);
            }
        }
    }
}
