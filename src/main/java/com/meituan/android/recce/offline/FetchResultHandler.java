package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Receives a matched bundle from RecceOfflineManager2 and finishes the request, but only if the
 * bundle belongs to this request and is ready. It then cancels the timeout, removes the bundle
 * name from loadingTasks, marks the bundle used and reports its path and version as a NET result.
 * A null bundle, a bundle that is not a candidate, or one that is not ready is ignored, so the
 * request keeps waiting for another match or for the timeout.
 */
public final class FetchResultHandler implements RecceOfflineManager2.ResourceMatchCallback {
    public final ArrayList candidates;
    public final Context context;
    public final String bundleName;
    public final com.meituan.android.mrn.engine.v timeoutTask;
    public final boolean[] timedOutFlag;
    public final ResourceReadyCallback callback;

    public FetchResultHandler(Context context, com.meituan.android.mrn.engine.v timeoutTask, ResourceReadyCallback readyCallback, String bundleName, ArrayList candidates, boolean[] timedOutFlag) {
        this.candidates = candidates;
        this.context = context;
        this.bundleName = bundleName;
        this.timeoutTask = timeoutTask;
        this.timedOutFlag = timedOutFlag;
        this.callback = readyCallback;
    }

    @Override // com.meituan.android.recce.offline.RecceOfflineManager2.ResourceMatchCallback
    public final void onMatched(RecceOfflineBundle bundle) {
        Handler handler = RecceOfflineManager2.mainHandler;
        // contains compares with equals, so a bundle that was not in this request's candidate list
        // stops here.
        if (bundle == null || !this.candidates.contains(bundle)) {
            return;
        }
        Context context = this.context;
        // When the bundle is not ready, nothing is reported and the timeout stays queued.
        if (bundle.isReady(context)) {
            RecceOfflineManager2.mainHandler.removeCallbacks(this.timeoutTask);
            RecceOfflineManager2.loadingTasks.remove(this.bundleName);
            bundle.markUsed();
            RecceOfflineManager2.notifySuccess(this.timedOutFlag, this.callback, bundle.getPath(context), bundle.getVersion(), ResourceReadyCallback.RecceOfflineSource.NET);
        }
    }
}
