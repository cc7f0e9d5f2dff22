/*
 * Runs when the Horn business check finishes. If RecceOfflineHornManager now reports the named
 * business as ready, it starts RecceOfflineManager2.loadResource with the shared
 * ResourceReadyAggregator. Otherwise it reports a failure to that same aggregator. The success
 * argument is not read; readiness is judged only by isBusinessReady.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

public final class HornFetchCallback implements RecceOfflineHornManager.HornResultCallback {
    public final String presetName;
    public final Context context;
    public final ResourceReadyAggregator listener;

    public HornFetchCallback(Context context, ResourceReadyAggregator resourceReadyAggregator, String presetName) {
        this.presetName = presetName;
        this.context = context;
        this.listener = resourceReadyAggregator;
    }

    @Override // com.meituan.android.recce.offline.RecceOfflineHornManager.HornResultCallback
    public final void onResult(boolean success) {
        // Reading the flag makes sure HornFetchTask is initialised.
        int flag = HornFetchTask.DEFAULT_FLAG;
        RecceOfflineHornManager hornManager = RecceOfflineHornManager.getInstance();
        String name = this.presetName;
        if (hornManager.isBusinessReady(name)) {
            Context context = this.context;
            // The application context is passed in place of the stored context, so the load does
            // not keep a reference to a shorter-lived context.
            RecceOfflineManager2.loadResource(context.getApplicationContext(), name, this.listener);
            return;
        }
        this.listener.onFailure("没有拉取到 Horn 配置");
    }
}
