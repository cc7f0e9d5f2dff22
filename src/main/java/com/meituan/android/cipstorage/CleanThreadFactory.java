/*
 * Thread factory for the dispatcher's pool; it creates non-daemon, normal-priority threads in the
 * creating thread's group, each named through a helper that is given a shared counter.
 */
package com.meituan.android.cipstorage;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CleanThreadFactory implements ThreadFactory {
  public final ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();

  /**
   * Starts at 1 and is shared by every thread this factory creates.
   */
  public final AtomicInteger threadCounter = new AtomicInteger(1);

  public CleanThreadFactory() {}

  @Override
  public Thread newThread(Runnable runnable) {
    StringBuilder tag = new StringBuilder("");
    String threadName = androidx.activity.f.c(threadCounter, tag);
    Thread thread = new Thread(threadGroup, runnable, threadName, 0L);
    if (thread.isDaemon()) {
      thread.setDaemon(Boolean.FALSE);
    }

    if (thread.getPriority() != Thread.NORM_PRIORITY) {
      thread.setPriority(5);
    }

    return thread;
  }
}
