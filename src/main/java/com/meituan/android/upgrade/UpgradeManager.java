package com.meituan.android.upgrade;

import android.content.Context;

/**
 * Entry point of the upgrade module: the launch task hands it the app's context and the provider
 * of the user, city and channel that version checks are made for. The shared upgrade state is
 * made from that context, so it does not wait for the security helper's context.
 */
public final class UpgradeManager {
    private static volatile UpgradeManager instance;

    private UpgradeProvider provider;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, UpgradeProvider provider) {
        this.provider = provider;
        synchronized (UpgradeContext.class) {
            if (UpgradeContext.instance == null) {
                UpgradeContext.instance = new UpgradeContext(context);
            }
        }
    }

    public UpgradeProvider getProvider() {
        return provider;
    }
}
