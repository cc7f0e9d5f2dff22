/*
 * Runnable created by PluginNotifier.notifyLoadSoStart that calls onLoadSoStart with the context
 * on each plugin, and does nothing when the notifier's plugin list is null.
 */
package com.meituan.android.recce.lifecycle;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.plugin.ReccePlugin;

import java.util.List;

public final class LoadSoStartTask implements Runnable {

    public final PluginNotifier notifier;
    public final RecceContext context;

    public LoadSoStartTask(PluginNotifier notifier, RecceContext context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    public final void run() {
        // Plugins run in list order; one that throws stops the rest.
        List<ReccePlugin> plugins = this.notifier.plugins;
        if (plugins != null) {
            for (ReccePlugin plugin : plugins) {
                plugin.onLoadSoStart(context);
            }
        }
    }
}
