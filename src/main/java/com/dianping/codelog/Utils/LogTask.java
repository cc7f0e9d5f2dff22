/*
 * Runnable that turns one log call into a JSON record and routes it. Every record goes to Logan
 * through DioUtils.logJson. Error records are also uploaded at once when LogManager is ready, or
 * otherwise held in LogRecorder.pendingLogs. All fields are fixed at construction and read only
 * when run executes.
 */
package com.dianping.codelog.Utils;

import com.dianping.codelog.LogManager;
import com.dianping.codelog.Appender.AppenderCallback;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogTask implements Runnable {
  public final AppenderCallback callback;
  public final String extra;
  public final String logType;
  public final String message;
  public final boolean synchronous;

  public LogTask(
      String str, String str2, String str3, boolean z, AppenderCallback appenderCallback) {
    this.logType = str;
    this.message = str2;
    this.extra = str3;
    this.synchronous = z;
    this.callback = appenderCallback;
  }

  @Override
  public final void run() {
    String str = this.logType;
    try {
      // The timestamp is taken when run executes, not when the task is constructed.
      long currentTimeMillis = System.currentTimeMillis();
      JSONObject f =
          LogRecorder.buildLogJson(
              str,
              this.message,
              LogRecorder.formatExtra(this.extra),
              currentTimeMillis,
              this.synchronous);
      DioUtils.logJson(f);
      if (str.equals("error")) {
        AppenderCallback appenderCallback = this.callback;
        // A null record is only passed to logJson, which ignores it, so nothing is uploaded or
        // queued.
        if (f != null) {
          if (LogManager.isReady()) {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(f);
            LogRecorder.upload(jSONArray.toString(), appenderCallback);
            return;
          } else if (LogRecorder.pendingLogs.size() < 200) {
            LogRecorder.pendingLogs.add(f);
          }
        }
      }
    } catch (OutOfMemoryError error) {
      ConcurrentLinkedQueue concurrentLinkedQueue = LogRecorder.pendingLogs;
      error.getMessage();
      coil3.intercept.b.a();
    }
  }
}
