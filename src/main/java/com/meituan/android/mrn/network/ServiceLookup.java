/*
 * Builds the plugin list for a lookup from a group's stored collection plus one plugin resolved by
 * key, and caches the keyed plugin after its first load.
 */
package com.meituan.android.mrn.network;

import android.text.TextUtils;

import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Looks up {@link NetworkPlugin}s by group and by key.
 */
public final class ServiceLookup {

    public static final HashMap instances = new HashMap<>();
    public static final HashMap groups = new HashMap<>();

    public static synchronized ArrayList getPlugins(String key, String group) {
        ArrayList plugins = new ArrayList<>();

        if (!TextUtils.isEmpty(group)) {
            for (Iterator iterator = groups.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry defaultService = (Map.Entry) iterator.next();
                Object groupInPoint = defaultService.getKey();
                // The matching group's plugins are copied first, ahead of the keyed plugin, and
                // the loop stops at the match.
                if (group.equals(groupInPoint)) {
                    Collection backups = (Collection) defaultService.getValue();
                    if (backups != null) {
                        plugins.addAll(backups);
                    }
                    break;
                }
            }
        }

        // Add the plugin for the key, loaded once through ServiceLoader2 and cached.
        if (!TextUtils.isEmpty(key)) {
            if (instances.containsKey(key)) {
                plugins.add(instances.get(key));
            } else if (ServiceLoader2.isInited()) {
                List<NetworkPlugin> possibles = ServiceLoader2.load(NetworkPlugin.class, key);
                if (possibles != null && possibles.size() > 0) {
                    // Only the first loaded implementation is kept and cached. For example, if
                    // loading key k yields [P1, P2], later calls for k reuse P1 without loading
                    // again. If ServiceLoader2 is not initialized or finds nothing, nothing is
                    // cached and the next call tries again.
                    NetworkPlugin plugin = possibles.get(0);
                    instances.put(key, plugin);
                    plugins.add(plugin);
                }
            }
        }

        return plugins;
    }
}
