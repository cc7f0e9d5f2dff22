/*
 * Starts the data-analysis pass whenever the activity-switch callbacks report that the app went to
 * the background, after the parent callback has run.
 */
package com.sankuai.sailor.task;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;

public final class ActivityBackgroundCallbacks extends ActivitySwitchCallbacks {
    @Override
    public void onBackground() {
        super.onBackground();
        DataAnalysisManager.getInstance().startAnalysis();
    }
}
