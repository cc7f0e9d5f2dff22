/*
 * Deletes matching files from one data-directory folder unless a process whose name contains
 * MgcProcess is running. The names and sizes of the matched files are appended as JSON to the
 * shared report builder. Nothing is deleted or appended when the data directory is unknown, or
 * when the folder is missing or empty.
 */
package com.meituan.android.cipstorage;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.cipstoragemetrics.StorageStatsUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class LflsOptimizationTask implements Runnable {
  public final Application app;
  public final StringBuilder report;

  public LflsOptimizationTask(Application app, StringBuilder report) {
    this.app = app;
    this.report = report;
  }

  @Override
  public void run() {
    File dataDir = StorageStatsUtil.getDataDir(app);
    boolean mgcProcessRunning = false;
    if (dataDir != null) {
      ActivityManager manager =
          (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
      // The scan stops at the first matching process, and finding one skips deletion entirely.
      for (ActivityManager.RunningAppProcessInfo processInfo :
          manager.getRunningAppProcesses()) {
        if (processInfo.processName != null
            && processInfo.processName.contains("MgcProcess")) {
          mgcProcessRunning = true;
          XLog.i(
              "StorageGoal", "isMgcProcessRunning processName:", processInfo.processName);
          break;
        }
      }
      if (!mgcProcessRunning) {
        String mrnFileDir = dataDir + "";
        File f = new File(mrnFileDir);
        if (f.exists()) {
          File[] soFiles = f.listFiles();
          if (soFiles != null && soFiles.length > 0) {
            JSONObject soObject = new JSONObject();
            // Each matched file's size is recorded before deletion, so the JSON lists the file
            // even when delete returns false; the outcome of delete is logged.
            for (File soFile : soFiles) {
              String name = soFile.getName();
              if (name.contains("") || name.contains("libnode")) {
                try {
                  soObject.put(name, soFile.length());
                } catch (JSONException e) {
                }
                boolean deleted = soFile.delete();
                XLog.i(
                    "StorageGoal",
                    "lflsOptimization delete soName:",
                    name,
                    "",
                    deleted);
              }
            }
            // Appended whenever the folder had entries, so the object is empty if no name matched.
            report.append(soObject);
          }
        }
      }
    }
  }
}
