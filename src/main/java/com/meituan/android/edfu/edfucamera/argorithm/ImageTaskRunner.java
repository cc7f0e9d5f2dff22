/*
 * Runs at most one current SemaphoreTask on a single executor. start cancels the previous task and
 * wakes it through its semaphore, then submits a fresh task. release does the same cancellation
 * and then shuts the executor down and clears it to null, so start must not be called after
 * release.
 */
package com.meituan.android.edfu.edfucamera.argorithm;

import com.meituan.android.edfu.utils.RiskInfoUtils;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

public final class ImageTaskRunner
    implements TaskRunner {
  public ExecutorService executor;
  public SemaphoreTask currentTask;

  public ImageTaskRunner() {
    new RawImage();
    this.currentTask = null;
    this.executor =
        JarvisExecutors.createDefaultExecutor(RiskInfoUtils.buildTag("b"));
  }

  @Override
  public final void release() {
    // Setting cancelled before releasing the permit means the woken task sees the flag when it
    // rechecks.
    SemaphoreTask task = this.currentTask;
    if (task != null) {
      task.cancelled = true;
      task.semaphore.release();
      this.currentTask = null;
    }
    ExecutorService executorService = this.executor;
    if (executorService != null) {
      executorService.shutdown();
      this.executor = null;
    }
  }

  @Override
  public final void start() {
    SemaphoreTask task = this.currentTask;
    if (task != null) {
      task.cancelled = true;
      task.semaphore.release();
    }
    SemaphoreTask newTask = new SemaphoreTask();
    this.currentTask = newTask;
    this.executor.execute(newTask);
  }

  public final class SemaphoreTask implements Runnable {
    public final Semaphore semaphore;
    /**
     * volatile makes a cancel written on the caller's thread visible to the executor thread
     * running run().
     */
    public volatile boolean cancelled;

    public SemaphoreTask() {
      new ArgorithmUtils();
      // With zero permits, acquire blocks until a start or release call hands this task a permit.
      this.semaphore = new Semaphore(0);
      this.cancelled = false;
    }

    @Override
    public final void run() {
      // The check before blocking lets a task cancelled before it starts skip waiting entirely.
      if (!this.cancelled) {
        try {
          // An interrupt is ignored here, and the cancelled flag is checked again after waking.
          this.semaphore.acquire();
        } catch (InterruptedException ignored) {
        }
        if (!this.cancelled) {
          throw null;
        }
      }
      ImageTaskRunner.this
          .getClass();
    }
  }
}
