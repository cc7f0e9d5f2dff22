/*
 * On each activity creation, runs the pending task and then, if config is loaded with a positive
 * fetch interval, starts a fetch once the seconds since the stored fetch time exceed that
 * interval. The other lifecycle callbacks do nothing.
 */
package com.sankuai.sailor.compass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.sailor.compass.utils.OnceRunnable;

public final class CompassLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final CompassConfigManager manager;
    public final OnceRunnable pendingTask;

    public CompassLifecycleCallbacks(CompassConfigManager manager, OnceRunnable onceRunnable) {
        this.manager = manager;
        this.pendingTask = onceRunnable;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Runs before the staleness check on every call; any run-once behavior is left to
        // OnceRunnable itself.
        pendingTask.run();

        if (CompassConfigManager.isInitialized() && CompassConfigManager.config.getFetchInterval() > 0) {
            String lastFetchTimeStr = CompassStorage.getStoredString("key_compass_fetch_time_cache");

            // With no stored fetch time, nothing is fetched here; fetchConfig is what writes that
            // time.
            if (!TextUtils.isEmpty(lastFetchTimeStr)) {
                int lastFetchTime = Integer.parseInt(lastFetchTimeStr);

                // Stored 1000, now 1400 and interval 300 give 400 > 300, so a fetch starts with
                // source 1.
                if (System.currentTimeMillis() / 1000 - lastFetchTime > CompassConfigManager.config.getFetchInterval()) {
                    manager.fetchConfig(1 /* activity */);
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
}
