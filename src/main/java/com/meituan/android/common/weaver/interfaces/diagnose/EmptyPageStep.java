/*
 * No-op PageStep: each recording method ignores its input, and the two configuring methods return
 * the same instance.
 */
package com.meituan.android.common.weaver.interfaces.diagnose;

import java.util.Map;

public final class EmptyPageStep implements PageStep {

  /**
   * Returning this keeps chained calls such as args(map).level(level) working without a null
   * check.
   */
  @Override
  public PageStep args(Map<String, Object> map) {
    return this;
  }

  @Override
  public PageStep level(PageStepLevel level) {
    return this;
  }

  @Override
  public void begin(String stepName) {
  }

  @Override
  public void instant(String stepName) {
  }

  @Override
  public void end(String stepName) {
  }

  @Override
  public void asyncBegin(String stepName) {
  }

  @Override
  public void asyncEnd(String stepName) {
  }

  @Override
  public void duration(String stepName, long startTimestampUs, long endTimestampUs) {
  }

  @Override
  public void duration(String stepName, long durationUs) {
  }
}
