/*
 * Logs the zombie file list from the StorageGoalOpt settings, cleans those files, then advances
 * the shared goal status by one.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;

public final class LflsZombieCleanTask implements Runnable {
  @Override
  public void run() {
    XLog.i(
        "StorageGoal",
        "executeLflsZombieFilesClean",
        StorageGoalOpt.settings.zombieFiles);

    ZombieFileCleaner.cleanZombieFiles(StorageGoalOpt.settings.zombieFiles);
    StorageGoalOpt.goalStatus++;
  }
}
