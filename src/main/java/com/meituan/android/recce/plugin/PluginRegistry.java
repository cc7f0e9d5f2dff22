/*
 * Process-wide registry of plugins keyed by name: plugins are registered once, initialised in
 * priority order, and for each container the matching ones are handed out as fresh copies.
 * initPlugins and getPluginsForContainer only see plugins already in the map when they are called,
 * so registration comes first.
 */
package com.meituan.android.recce.plugin;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginRegistry {
    public final ConcurrentHashMap<String, ReccePlugin> plugins = new ConcurrentHashMap<>();

    public static volatile PluginRegistry instance;

    public static PluginRegistry getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (PluginRegistry.class) {
                if (instance == null) {
                    instance = new PluginRegistry();
                }
            }
        }
        return instance;
    }

    public final void registerPlugins(List<ReccePlugin> pluginList) {
        for (ReccePlugin plugin : pluginList) {
            if (plugin == null) {
                continue;
            }

            // Plugins with no name are skipped, as are later plugins whose name is already taken,
            // so the first registration of a name wins.
            if (TextUtils.isEmpty(plugin.getPluginName())) {
                plugin.getClass().toString();
                continue;
            }

            String pluginName = plugin.getPluginName();
            if (!TextUtils.isEmpty(pluginName) && this.plugins.containsKey(pluginName)) {
                plugin.getPluginName();
                continue;
            }

            this.plugins.put(plugin.getPluginName(), plugin);
            plugin.getPluginName();
            plugin.getPluginVersion();
        }
    }

    public final void initPlugins(@NonNull Context context) {
        ArrayList<ReccePlugin> sortedPlugins = new ArrayList<>(plugins.values());
        // Sorted by compareTo, which puts higher priority first.
        Collections.sort(sortedPlugins);
        for (ReccePlugin plugin : sortedPlugins) {
            // An exception from one plugin's init is caught so the remaining plugins still
            // initialise.
            try {
                plugin.init(context);
            } catch (Exception e) {
                plugin.getPluginName();
            }
        }
    }

    @NonNull
    public final ArrayList<ReccePlugin> getPluginsForContainer(@NonNull String containerName) {
        ArrayList<ReccePlugin> resultPlugins = new ArrayList<>();
        for (ReccePlugin plugin : plugins.values()) {
            if (plugin.canSupportContainer(containerName)) {
                // Registered plugins act as prototypes: each match is copied with newInstance, so
                // callers never receive the registered object itself.
                resultPlugins.add(plugin.newInstance());
            }
        }
        Collections.sort(resultPlugins);
        return resultPlugins;
    }
}
