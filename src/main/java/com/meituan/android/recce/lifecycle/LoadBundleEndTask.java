/*
 * Runnable created by PluginNotifier.notifyLoadBundleEnd that reports a finished bundle load, with
 * the bundle's name and version, to each plugin in the notifier's list.
 */
package com.meituan.android.recce.lifecycle;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.plugin.ReccePlugin;

import java.util.List;

public final class LoadBundleEndTask implements Runnable {

    public final PluginNotifier notifier;
    public final RecceContextHost context;
    public final String bundleName;
    public final String bundleVersion;

    public LoadBundleEndTask(PluginNotifier notifier, RecceContextHost context, String bundleName, String bundleVersion) {
        this.notifier = notifier;
        this.context = context;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
    }

    @Override
    public final void run() {
        PluginNotifier eventHandler = this.notifier;
        RecceContextHost context = this.context;
        String bundleName = this.bundleName;
        String bundleVersion = this.bundleVersion;
        // A null plugin list means there are no plugins, so the loop is skipped; plugins are
        // called in list order, and an exception from one skips those after it.
        List<ReccePlugin> plugins = eventHandler.plugins;
        if (plugins != null) {
            for (ReccePlugin plugin : plugins) {
                plugin.onLoadBundleEnd(context, bundleName, bundleVersion);
            }
        }
    }
}
