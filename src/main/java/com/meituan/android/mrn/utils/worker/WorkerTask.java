/*
 * Base for named units of work run by TaskScheduler, which orders them by scheduledTime and tracks
 * their TaskState. runWith calls doWork, then reports success or failure to the callback and
 * rethrows any failure unchecked.
 */
package com.meituan.android.mrn.utils.worker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WorkerTask implements Comparable {
  public final String name;

  public long scheduledTime;
  public TaskState state;

  public WorkerTask(@NonNull String name) {
    this.name = name;
  }

  /**
   * Rethrows runtime exceptions as they are and wraps anything else in a RuntimeException.
   */
  public static void rethrowUnchecked(Throwable t) {
    if (t instanceof RuntimeException) throw (RuntimeException) t;
    throw new RuntimeException(t);
  }

  public abstract void doWork();

  public final void runWith(TaskScheduler.TaskCallback callback) {
    try {
      doWork();
      callback.onSuccess();
    } catch (Throwable t) {
      callback.onError(t);
      rethrowUnchecked(t);
    }
  }

  @Nullable
  public final String getName() {
    return name;
  }

  @Override
  public final int compareTo(Object other) {
    // An earlier scheduledTime sorts first; for example, 100 against 250 gives -150.
    return (int) (scheduledTime - ((WorkerTask) other).scheduledTime);
  }

  public final TaskState getState() {
    return state;
  }

  public final void setScheduledTime(long scheduledTime) {
    this.scheduledTime = scheduledTime;
  }

  public final void setState(TaskState state) {
    this.state = state;
  }

  @Override
  public final String toString() {
    return name;
  }
}
