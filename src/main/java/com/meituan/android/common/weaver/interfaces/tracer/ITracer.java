/*
 * Trace point interface covering instant events, duration sections opened by beginSection and
 * closed by endSection, async sections, and counters. endSection takes no name, unlike
 * asyncEndSection, which names the section it ends.
 */
package com.meituan.android.common.weaver.interfaces.tracer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.Map;

import org.json.JSONObject;

public interface ITracer {
  /**
   * Trace 打点
   */
  void traceInstant(@NonNull String eventName);

  /**
   * Trace 打点，Duration b 类型
   */
  void beginSection(@NonNull String sectionName);

  /**
   * Trace 打点，Duration b 类型，带异步标识
   */
  void asyncBeginSection(@NonNull String sectionName);

  /**
   * Trace 打点，Duration e 类型
   */
  void endSection();

  /**
   * Trace 打点，Duration e 类型
   */
  void endSection(@NonNull Map<String, Object> argsMap);

  /**
   * Trace 打点，Duration e 类型，带异步标识
   */
  void asyncEndSection(@NonNull String sectionName);

  /**
   * Trace 打印数值，Counter C 类型
   */
  void setCounter(@NonNull String key, long value);

  /**
   * complete, instant, meta and traceDetail all have empty default bodies, so implementers such as
   * EmptyTracer need not override them, and calls are ignored unless they do.
   */
  default void complete(@NonNull String pageName, @Nullable String bundleId, int ids,
                        long startTimestamp, long cost, @Nullable Map<String, Object> args) {
  }

  default void instant(@NonNull String name, @Nullable String clsName, int type, long t,
                       @Nullable Map<String, Object> args, @Nullable String methodName) {
  }

  default void meta(@NonNull String name, int type, @NonNull Map<String, Object> args) {
  }

  /**
   * 发送事件，event是事件，detail是二级json
   */
  default void traceDetail(@NonNull WeaverEvent event, @NonNull JSONObject detail) {
  }

}
