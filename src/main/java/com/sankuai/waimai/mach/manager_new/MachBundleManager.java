package com.sankuai.waimai.mach.manager_new;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the CDN configs that the host reads from its config service at start, for the bundle
 * downloads. A config the service does not give (null) is skipped.
 */
public final class MachBundleManager {

    private static volatile MachBundleManager instance;

    private final List<Object> cdnConfigs = new ArrayList<>();

    public static MachBundleManager getInstance() {
        if (instance == null) {
            synchronized (MachBundleManager.class) {
                if (instance == null) {
                    instance = new MachBundleManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addCdnConfig(Object cdnConfig) {
        if (cdnConfig != null) {
            cdnConfigs.add(cdnConfig);
        }
    }
}
