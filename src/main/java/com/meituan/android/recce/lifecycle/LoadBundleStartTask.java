package com.meituan.android.recce.lifecycle;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.plugin.ReccePlugin;

import java.util.List;

/**
 * Delivers a bundle-load-start event to every plugin; it is handed to ThreadUtils.execute by
 * PluginNotifier.notifyLoadBundleStart.
 */
public final class LoadBundleStartTask implements Runnable {

    public final PluginNotifier notifier;
    public final RecceContextHost context;
    public final String bundleName;
    public final String bundleVersion;

    public LoadBundleStartTask(PluginNotifier notifier, RecceContextHost context, String bundleName, String bundleVersion) {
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
        // This is the plugin list captured when the notifier was built. If it is null, no plugin
        // is called.
        List<ReccePlugin> plugins = eventHandler.plugins;
        if (plugins != null) {
            for (ReccePlugin plugin : plugins) {
                plugin.onLoadBundleStart(context, bundleName, bundleVersion);
            }
        }
    }
}
