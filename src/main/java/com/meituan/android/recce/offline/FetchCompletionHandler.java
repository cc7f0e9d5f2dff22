/*
 * Completes one network fetch for a bundle once the fetch reports its outcome. It cancels the
 * pending timeout runnable on RecceOfflineManager2.mainHandler and drops the bundle's entry from
 * loadingTasks. It then reports either the first candidate's path and version as a NET result, or
 * the error code recce_fetch_from_ddd_error. The boolean[] flag and the callback are passed to
 * notifySuccess and notifyFailed unchanged.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.ArrayList;

public final class FetchCompletionHandler {
    public final com.meituan.android.mrn.engine.v timeoutTask;
    public final String bundleName;
    /**
     * Candidate bundles for this name; on success only index 0 is read, so the list must be
     * non-empty whenever success is true.
     */
    public final ArrayList candidates;
    public final boolean[] timedOutFlag;
    public final ResourceReadyCallback callback;
    public final Context context;

    public FetchCompletionHandler(Context context, com.meituan.android.mrn.engine.v timeoutTask, ResourceReadyCallback readyCallback, String bundleName, ArrayList candidates, boolean[] timedOutFlag) {
        this.timeoutTask = timeoutTask;
        this.bundleName = bundleName;
        this.candidates = candidates;
        this.timedOutFlag = timedOutFlag;
        this.callback = readyCallback;
        this.context = context;
    }

    public final void onFetchComplete(boolean success) {
        // removeCallbacks only drops a timeout that is still queued, so the timeout runnable
        // cannot fire for this fetch after this point.
        RecceOfflineManager2.mainHandler.removeCallbacks(this.timeoutTask);
        RecceOfflineManager2.loadingTasks.remove(this.bundleName);
        boolean[] flag = this.timedOutFlag;
        ResourceReadyCallback resourceReadyCallback = this.callback;
        if (success) {
            ArrayList bundles = this.candidates;
            ((RecceOfflineBundle) bundles.get(0)).markUsed();
            RecceOfflineManager2.notifySuccess(flag, resourceReadyCallback, ((RecceOfflineBundle) bundles.get(0)).getPath(this.context), ((RecceOfflineBundle) bundles.get(0)).getVersion(), ResourceReadyCallback.RecceOfflineSource.NET);
            return;
        }
        RecceOfflineManager2.notifyFailed(flag, resourceReadyCallback, "recce_fetch_from_ddd_error");
    }
}
