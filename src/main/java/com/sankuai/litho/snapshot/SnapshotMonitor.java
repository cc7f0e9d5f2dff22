/*
 * Times the stages of one snapshot build and reports its outcome to a trace context and a
 * listener. Each stage keeps a thread-CPU start time and an elapsed-realtime start time; the
 * closing call writes the difference into cache.snapshotRecord. endMeasure and endDraw also open
 * the next window, so the stage calls must follow the order startMeasure, endMeasure, endDraw,
 * endSave. reportResult computes the totals from the start recorded by beginBuild, sends trace
 * metrics only when a trace context has been set, and then calls the listener, whose onStart,
 * onCancelled and onResult mark the build's lifecycle.
 */
package com.sankuai.litho.snapshot;

import android.os.SystemClock;

import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class SnapshotMonitor {
  public final SnapshotCache cache;
  public final SnapshotTask.SnapshotTaskListener listener;
  public final String bizTag;
  public long pageStartCpu;
  public long pageStartElapsed;
  public long measureStartCpu;
  public long measureStartElapsed;
  public long drawStartCpu;
  public long drawStartElapsed;
  public long saveStartCpu;
  public long saveStartElapsed;
  public TraceManager.TraceContext traceReporter;
  /**
   * Set only by beginBuild; reportResult measures the totals from here, so calling it without
   * beginBuild measures from zero.
   */
  public long startCpuTime;
  public long startElapsedTime;

  public SnapshotMonitor(SnapshotCache cache, SnapshotTask.SnapshotTaskListener listener, String bizTag) {
    this.cache = cache;
    this.listener = listener;
    this.bizTag = bizTag;
  }

  public void markPageStart() {
    pageStartCpu = SystemClock.currentThreadTimeMillis();
    pageStartElapsed = SystemClock.elapsedRealtime();
  }

  public void startMeasure() {
    measureStartCpu = SystemClock.currentThreadTimeMillis();
    measureStartElapsed = SystemClock.elapsedRealtime();
  }

  /**
   * The render window covers everything between startMeasure and this call. In the generator that
   * spans measure, layout and bitmap drawing; for example, start at 1000 ms and end at 1180 ms
   * give a renderElapsedTime of 180.
   */
  public void endMeasure() {
    cache.snapshotRecord.renderCpuTime = SystemClock.currentThreadTimeMillis() - measureStartCpu;
    cache.snapshotRecord.renderElapsedTime = SystemClock.elapsedRealtime() - measureStartElapsed;
    drawStartCpu = SystemClock.currentThreadTimeMillis();
    drawStartElapsed = SystemClock.elapsedRealtime();
  }

  /**
   * The collect window runs from endMeasure to here, which in the generator covers the failure
   * check and event collection.
   */
  public void endDraw() {
    cache.snapshotRecord.collectCpuTime = SystemClock.currentThreadTimeMillis() - drawStartCpu;
    cache.snapshotRecord.collectElapsedTime = SystemClock.elapsedRealtime() - drawStartElapsed;
    saveStartCpu = SystemClock.currentThreadTimeMillis();
    saveStartElapsed = SystemClock.elapsedRealtime();
  }

  public void endSave() {
    cache.snapshotRecord.saveCpuTime = SystemClock.currentThreadTimeMillis() - saveStartCpu;
    cache.snapshotRecord.saveElapsedTime = SystemClock.elapsedRealtime() - saveStartElapsed;
  }

  /**
   * Only the exact code MTFlexboxSuccess counts as success. Totals are written to this monitor's
   * own cache, while the listener receives the cache passed in. Trace failures are caught and
   * logged so the listener is still called, but an exception thrown by the listener propagates.
   */
  public void reportResult(SnapshotCache cache, String code, IllegalStateException e) {
    long endCpuTime = SystemClock.currentThreadTimeMillis();
    long endElapsedTime = SystemClock.elapsedRealtime();
    boolean success = "MTFlexboxSuccess".equals(code);
    long cpuTime = endCpuTime - startCpuTime;
    long elapsedTime = endElapsedTime - startElapsedTime;
    this.cache.snapshotRecord.totalCpuTime = cpuTime;
    this.cache.snapshotRecord.totalElapsedTime = elapsedTime;
    this.cache.snapshotRecord.success = success;
    try {
      if (success) {
        if (traceReporter != null) {
          traceReporter.reportSnapshotNormal(code);
          String snapshotRecord = this.cache.snapshotRecord.toReportString();
          traceReporter.reportValue(1.0F, "MTFSnapshotBuildSuccessRatio", code, snapshotRecord);
          // The build-time metric uses thread CPU time, not elapsed time.
          traceReporter.reportValue(cpuTime, "MTFSnapshotBuildTime", code, snapshotRecord);
        }
      } else {
        // A null exception is reported with a fixed default message.
        String errorMsg = e != null ? e.getMessage() : "快照生成失败";
        if (traceReporter != null) {
          traceReporter.reportSnapshotBuild(code, errorMsg);
          String couldMsg = e != null ? e.getMessage() : "快照生成失败";
          traceReporter.reportErrorWithType("MTFSnapshotBuildSuccessRatio", couldMsg, code);
        }
      }
    } catch (Throwable throwable) {
      Logger2.e("Snapshot#Monitor", "快照生成回调异常", throwable);
      com.google.mlkit.vision.text.d.h(
          "dynamic_snapshot", bizTag, "snapshot_build", throwable, "快照生成回调异常");
    }

    listener.onResult(cache, code, e);
  }

  public void beginBuild(SnapshotCache cache) {
    startCpuTime = SystemClock.currentThreadTimeMillis();
    startElapsedTime = SystemClock.elapsedRealtime();
    listener.onStart(cache);
  }

  public void setTraceReporter(TraceManager.TraceContext traceContext) {
    this.traceReporter = traceContext;
  }

  public void notifyCancelled(SnapshotCache cache) {
    listener.onCancelled(cache);
  }

  /**
   * Measures from markPageStart to now, which in the data loader is the span until the component
   * became ready to render.
   */
  public void recordComponentLoad() {
    // 计算Component的耗时数据
    long startCpuTime = SystemClock.currentThreadTimeMillis();
    long startElapsedTime = SystemClock.elapsedRealtime();
    long cpuTime = startCpuTime - pageStartCpu;
    long elapsedTime = startElapsedTime - pageStartElapsed;
    cache.snapshotRecord.componentCpuTime = cpuTime;
    cache.snapshotRecord.componentElapsedTime = elapsedTime;
  }

}
