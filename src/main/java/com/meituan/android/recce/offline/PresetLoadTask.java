/*
 * Background task that runs RecceOfflineDivaLoader.loadResource for the preset name. It reports
 * into the same ResourceReadyAggregator as the HornFetchTask that fetchIfMissing starts beside it,
 * so both paths report to one aggregator.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;

public final class PresetLoadTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final ResourceReadyAggregator listener;
    public final String presetName;

    public PresetLoadTask(Context context, ResourceReadyAggregator resourceReadyAggregator, String presetName) {
        this.context = context;
        this.presetName = presetName;
        this.listener = resourceReadyAggregator;
    }

    @Override // android.os.AsyncTask
    public final Void doInBackground(Void[] params) {
        RecceOfflineDivaLoader.loadResource(this.context, this.presetName, this.listener);
        return null;
    }
}
