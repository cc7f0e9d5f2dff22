/*
 * Runs a TaskScheduler on one scheduled thread: delayed tasks are enqueued when their delay ends,
 * and each dispatched task runs on that same thread, so tasks never overlap.
 */
package com.meituan.android.mrn.utils.worker;

import androidx.annotation.NonNull;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CodeCacheWorker extends TaskScheduler {
  public final ScheduledExecutorService executor =
      JarvisExecutors.createScheduledPool(1, "MRNCodeCacheWorker");

  public final void scheduleDelayed(@NonNull WorkerTask task, long delayMillis) {
    executor.schedule(
        () -> enqueue(task),
        delayMillis,
        TimeUnit.MILLISECONDS
    );
  }

  @Override
  public final void execute(WorkerTask task) {
    executor.execute(() -> super.execute(task));
  }
}
