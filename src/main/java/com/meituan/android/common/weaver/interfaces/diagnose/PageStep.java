package com.meituan.android.common.weaver.interfaces.diagnose;

import java.util.Map;

/**
 * One page's diagnosis trace: named steps begun, ended, marked as instants or given a duration
 * (times in microseconds), with args and a level set by chained calls.
 */
public interface PageStep {

  PageStep args(Map<String, Object> map);

  PageStep level(PageStepLevel level);

  void begin(String stepName);

  void instant(String stepName);

  void end(String stepName);

  void asyncBegin(String stepName);

  void asyncEnd(String stepName);

  void duration(String stepName, long startTimestampUs, long endTimestampUs);

  void duration(String stepName, long durationUs);
}
