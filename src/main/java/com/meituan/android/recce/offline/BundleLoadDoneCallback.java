/*
 * Adapts a Horn result callback by forwarding each success flag to notifyOnce, together with the
 * shared results array and the wrapped callback. The outcome thus goes through the same call that
 * the other steps use.
 */
package com.meituan.android.recce.offline;

public final class BundleLoadDoneCallback implements RecceOfflineHornManager.HornResultCallback {
    public final RecceOfflineHornManager manager;
    public final boolean[] results;
    public final RecceOfflineHornManager.HornResultCallback callback;

    public BundleLoadDoneCallback(RecceOfflineHornManager manager, boolean[] results, String bundleName, RecceOfflineHornManager.HornResultCallback callback) {
        this.manager = manager;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        RecceOfflineHornManager.notifyOnce(results, callback, success);
    }
}
