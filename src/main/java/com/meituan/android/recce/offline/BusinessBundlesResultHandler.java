package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.Map;

/**
 * Handles the bundles list for one waiting business: the list is handled as at start-up
 * (BundlesResultHandler), and when it names no bundle for the business, no business config will
 * ever load for it, so its waiter is told false at once.
 */
public final class BusinessBundlesResultHandler implements ResultCallback<RecceOfflineBundles> {
    public final RecceOfflineHornManager manager;
    public final String businessId;
    public final boolean[] done;
    public final RecceOfflineHornManager.HornResultCallback callback;
    public final Context context;

    public BusinessBundlesResultHandler(RecceOfflineHornManager manager, String businessId, boolean[] done,
                                        RecceOfflineHornManager.HornResultCallback callback, Context context) {
        this.manager = manager;
        this.businessId = businessId;
        this.done = done;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onResult(RecceOfflineBundles result) {
        new BundlesResultHandler(this.manager, this.context).onResult(result);
        Map<String, String> names = result != null ? result.getBundleHornConfigNames() : null;
        if (names == null || !names.containsKey(this.businessId)) {
            this.manager.pendingWaiters.remove(this.businessId);
            RecceOfflineHornManager.notifyOnce(this.done, this.callback, false);
        }
    }
}
