/*
 * Holds one executor for the process, taken from the call in its field initializer, and hands
 * PrefetchFutureTask instances to it.
 */
package com.meituan.android.data.prefetch.utils;

import com.meituan.android.data.prefetch.base.PrefetchFutureTask;

import java.util.concurrent.Executor;

public final class PrefetchExecutor {
  public final Executor executor = com.sankuai.android.jarvis.c.u();
  
  public static PrefetchExecutor getInstance() {
    return PrefetchExecutor.PrefetchExecutorHolder.INSTANCE;
  }
  
  public static final class PrefetchExecutorHolder {
    public static final PrefetchExecutor INSTANCE = new PrefetchExecutor();
  }
  
  /**
   * Reports whether the task was handed over instead of throwing; any Throwable from execute, such
   * as a RejectedExecutionException, turns into false.
   */
  public final boolean execute(PrefetchFutureTask task) {
    try {
      this.executor.execute(task);
      return true;
    } catch (Throwable throwable) {
      return false;
    } 
  }
}
