/*
 * Runnable that, on API 26 and above, logs its biz name and passes it, with the shared cleaner
 * manager and option map, to DioCleanerManager.runCleaner. It then counts itself in
 * StorageGoalOpt.goalStatus.
 */
package com.meituan.android.cipstorage;

import android.os.Build;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.HashMap;

public final class DioCleanTask implements Runnable {
    public final String bizName;
    public final DioCleanerManager strategy;
    public final HashMap options;

    public DioCleanTask(String str, DioCleanerManager dioCleaner, HashMap map) {
        this.bizName = str;
        this.strategy = dioCleaner;
        this.options = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (Build.VERSION.SDK_INT >= 26) {
            XLog.i("StorageGoal", "executeDioClean biz:", this.bizName);
            DioCleanerManager.runCleaner(this.bizName, this.strategy, this.options);
            // Counts one more finished clean on top of the 0 that optimize sets before submitting.
            StorageGoalOpt.goalStatus++;
        }
    }
}
