package com.meituan.android.upgrade;

import android.app.Application;
import android.content.Context;

import com.meituan.android.uptodate.util.ActivityTracker;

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
                // The upgrade dialog is shown over the screen that the tracker last saw.
                if (context.getApplicationContext() instanceof Application) {
                    ActivityTracker.getInstance().registerCallbacks((Application) context.getApplicationContext());
                }
            }
        }
    }

    public UpgradeProvider getProvider() {
        return provider;
    }
}
