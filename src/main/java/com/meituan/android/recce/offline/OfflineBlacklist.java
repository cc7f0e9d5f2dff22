/*
 * Holds a single shared blacklist of bundle versions, loaded from a Horn config key and looked up
 * by bundle name and version. loadBlackVersions registers a callback that swaps in each new map,
 * and isBlackVersion reads the map under the same lock. A lookup therefore sees either the old
 * list or the new one in full.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.recce.utils.RecceHornUtils;

import java.util.HashMap;
import java.util.List;

public final class OfflineBlacklist {
    public static OfflineBlacklist instance;

    public final HashMap<String, List<String>> versionsMap = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OfflineBlacklist getInstance() {
        if (instance == null) {
            instance = new OfflineBlacklist();
        }
        return instance;
    }

    public final void loadBlackVersions(Context context) {
        RecceHornUtils.registerCallback(context, new BlacklistTypeToken(), new ResultCallback<HashMap<String, List<String>>>() {
            @Override
            public void onResult(HashMap<String, List<String>> versions) {
                // Each horn value replaces the whole blacklist.
                synchronized (versionsMap) {
                    versionsMap.clear();
                    versionsMap.putAll(versions);
                }
            }
        }, "recce_offline_black_versions_bundles");
    }

    /**
     * Returns true only when the bundle has a non-empty list containing the exact version string.
     * Before any config arrives the map is empty, so no version counts as blacklisted.
     */
    public final boolean isBlackVersion(String bundleName, String version) {
        synchronized (this.versionsMap) {
            if (this.versionsMap.size() == 0) {
                return false;
            }

            List<String> versions = this.versionsMap.get(bundleName);

            if (versions != null && versions.size() != 0) {
                return versions.contains(version);
            }
        }
        return false;
    }
}
