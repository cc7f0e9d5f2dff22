/*
 * Holds one process-wide StubCallback. setPlugin keeps the first non-null value and ignores later
 * ones.
 */
package com.meituan.android.recce.utils;

import com.meituan.android.recce.MTReccePlugin;

public final class PluginHolder {

    public static MTReccePlugin.StubCallback plugin;

    public static void setPlugin(MTReccePlugin.StubCallback stub) {
        if (plugin == null) {
            plugin = stub;
        }
    }
}
