/*
 * No-op ITracer: every abstract method has an empty body and the default methods are left as
 * inherited empty bodies, so calls through it record nothing.
 */
package com.meituan.android.common.weaver.interfaces.tracer;

import androidx.annotation.NonNull;

import java.util.Map;

public class EmptyTracer implements ITracer {
  @Override
  public void traceInstant(@NonNull String pltName) {

  }

  @Override
  public void beginSection(@NonNull String sectionName) {

  }

  @Override
  public void asyncBeginSection(@NonNull String sectionName) {

  }

  @Override
  public void endSection() {

  }

  @Override
  public void endSection(@NonNull Map<String, Object> args) {

  }

  @Override
  public void asyncEndSection(@NonNull String sectionName) {

  }

  @Override
  public void setCounter(@NonNull String key, long val) {

  }
}
