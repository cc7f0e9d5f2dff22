/*
 * Turns the boolean result of a bundle check into a BundleStateCallback call that carries the
 * stored file. RecceOfflineFile.load uses it when the check runs as a background FileCheckTask.
 */
package com.meituan.android.recce.offline;

/**
 * 包检查任务回调。
 */
public final class BundleCheckCallback implements RecceOfflineBundle.BundleLoadCallback {

    public final RecceOfflineFile file;
    public final BundleStateCallback callback;

    public BundleCheckCallback(RecceOfflineFile file, BundleStateCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        int flag = RecceOfflineFile.VERSION_FLAG;
        callback.onComplete(file, success);
    }
}
