/*
 * Contract for a module that supplies plugins; QueryPluginHelper reads it from the KNB_PLUGIN
 * module.
 */
package com.meituan.android.knb.plugin;

import androidx.annotation.NonNull;

import java.util.List;

public interface PluginListProvider {
    @NonNull
    List<IKnbPlugin> getPlugins();
}
