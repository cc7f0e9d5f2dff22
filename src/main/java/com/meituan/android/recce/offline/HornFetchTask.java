/*
 * Background task that fetchIfMissing starts alongside PresetLoadTask. It asks
 * RecceOfflineHornManager to check whether the named business config is ready. A HornFetchCallback
 * carrying the same context, aggregator and name receives the answer.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;

public final class HornFetchTask extends AsyncTask<Void, Void, Void> {
    public static final int DEFAULT_FLAG;
    public final Context context;
    public final ResourceReadyAggregator listener;
    public final String presetName;

    public HornFetchTask(Context context, ResourceReadyAggregator resourceReadyAggregator, String presetName) {
        this.context = context;
        this.presetName = presetName;
        this.listener = resourceReadyAggregator;
    }

    @Override // android.os.AsyncTask
    public final Void doInBackground(Void[] params) {
        RecceOfflineHornManager hornManager = RecceOfflineHornManager.getInstance();
        String name = this.presetName;
        Context context = this.context;
        hornManager.checkBusinessReady(context, name, new HornFetchCallback(context, this.listener, name));
        // The task produces no value; its outcome reaches the aggregator only through
        // HornFetchCallback.
        return null;
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
