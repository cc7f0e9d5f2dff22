/*
 * Stores a fetched business config for one bundle and acts on it. The config is saved and recorded
 * in the manager's maps, and any waiter registered for the bundle is told of success and removed.
 * The bundle is then prefetched when its config is enabled, or has its resource refreshed when it
 * is disabled. Offline presets are prepared for the bundle in both cases.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.Objects;

public final class HornConfigLoadCallback implements ResultCallback {
    public final RecceOfflineHornManager bundleManager;
    public final String bundleName;
    public final Context context;
    public final boolean testEnv;

    public HornConfigLoadCallback(RecceOfflineHornManager bundleManager, String bundleName, Context context, boolean testEnv) {
        this.bundleManager = bundleManager;
        this.bundleName = bundleName;
        this.context = context;
        this.testEnv = testEnv;
    }

    @Override
    public final void onResult(Object result) {
        RecceOfflineHornBusinessBean bizBean = (RecceOfflineHornBusinessBean) result;

        Objects.toString(bizBean);
        RecceOfflineHornManager.saveOfflineInfos(this.context, bundleName, bizBean);

        this.bundleManager.bundleBeans.put(this.bundleName, bizBean);
        this.bundleManager.businessReadyFlags.put(this.bundleName, bizBean.isEnable());
        this.bundleManager.bundleFlags.put(this.bundleName, this.testEnv);
        // The waiter is removed after it is called, so a second config for the same bundle finds
        // no waiter and notifies no one.
        RecceOfflineHornManager.HornResultCallback callback = this.bundleManager.pendingWaiters.get(this.bundleName);
        if (callback != null) {
            callback.onResult(true);
            this.bundleManager.pendingWaiters.remove(this.bundleName);
        }

        if (bizBean.isEnable()) {
            Objects.toString(bizBean);
            RecceOfflineManager2.prefetchBundle(this.context, bizBean);
        } else {
            RecceOfflineDivaLoader.refreshResource(this.context, this.bundleName);
        }

        RecceOfflinePresets.prepareOfflinePresets(this.context, this.bundleName, null);
    }
}
