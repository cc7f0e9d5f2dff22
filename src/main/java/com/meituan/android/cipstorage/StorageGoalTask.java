/*
 * Periodic check against a one-day window that starts at startTimeMillis. While more than ten
 * minutes remain, it only increments the shared goal status and logs. Once under ten minutes, it
 * sets the status to -10, runs the forced cleanups allowed by the settings and shuts down the
 * executor; any later run returns at once.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.os.Build;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StorageGoalTask implements Runnable {
  public final Application app;
  public final ScheduledExecutorService executor;

  public final long startTimeMillis;

  public StorageGoalTask(
      long startTimeMillis, Application app, ScheduledExecutorService executor) {
    this.startTimeMillis = startTimeMillis;
    this.app = app;
    this.executor = executor;
  }

  @Override
  public void run() {
    if (StorageGoalOpt.goalStatus == -10) {
      return;
    }
    // Example: a task started 23h55m ago leaves 5 minutes and takes the forced path, while one
    // started 2 hours ago leaves 22 hours and only counts.
    long remainingTime = TimeUnit.DAYS.toMillis(1) - (System.currentTimeMillis() - startTimeMillis);
    if (remainingTime < TimeUnit.MINUTES.toMillis(10)) {
      // 开启强制清理
      StorageGoalOpt.goalStatus = -10;
      XLog.i("StorageGoal", "start force clean");
      // 缓存大清
      if (Build.VERSION.SDK_INT >= 26) {
        DioCleanerManager.scheduleClean(app, 0, true);
      }
      VideoCacheCleaner.scheduleClean(app, 0, true);
      StrategyConfig.DefaultStrategyConfig config = CipsGlobals.config;
      if (config != null) {
        if (StorageGoalOpt.settings.normalCache) {
          new CacheCleanTask().execute(config);
        }
        // Dynamic-layout cleaning needs both the activeLru setting and API 26 or higher.
        if (StorageGoalOpt.settings.activeLru) {
          new LruCleanTask().execute(config);
          if (Build.VERSION.SDK_INT >= 26) {
            XLog.i("StorageGoal", "start force dynamiclayout clean");
            new DynamicLayoutCleanTask().execute(config);
          }
        }
      }
      executor.shutdown();
    } else {
      StorageGoalOpt.goalStatus++;
      XLog.i(
          "StorageGoal",
          "normalOptimization remainingTime:",
          remainingTime,
          "，goalOptStatus:",
          StorageGoalOpt.goalStatus);
    }
  }
}
