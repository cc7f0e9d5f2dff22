/*
 * Runs uniquely named WorkerTasks one at a time, earliest scheduled first. enqueue stamps and
 * queues a task, then dispatchNext starts the head only when nothing is running; a successful task
 * removes itself and starts the next. pendingTasks is guarded by its own monitor, while
 * runningTasks is copy-on-write so lookups can read it unlocked.
 */
package com.meituan.android.mrn.utils.worker;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TaskScheduler {
  public interface TaskCallback {
    /**
     * Invoke this method when the task invocation completes successfully.
     */
    void onSuccess();

    /**
     * Invoke this method when the task invocation fails.
     *
     * @param throwable The throwable caught
     */
    void onError(Throwable throwable);
  }

  @GuardedBy("mWaitingTasks")
  public final PriorityQueue<WorkerTask> pendingTasks = new PriorityQueue<>();
  public final CopyOnWriteArrayList runningTasks = new CopyOnWriteArrayList<WorkerTask>();

  public final synchronized void enqueue(@NonNull WorkerTask task) {
    WorkerTask existingTask = findTaskByName(task.getName());
    // A name already pending or running rejects the new task by marking it FAILED; the existing
    // task is left alone.
    if (existingTask != null) {
      task.setState(TaskState.FAILED);
      return;
    }

    // The enqueue time is the priority key, so earlier enqueues run first; tasks stamped in the
    // same millisecond have no set order.
    task.setScheduledTime(System.currentTimeMillis());
    task.setState(TaskState.IN_QUEUE);
    synchronized (pendingTasks) {
      pendingTasks.offer(task);
    }
    dispatchNext();
  }

  public void execute(final WorkerTask task) {
    task.runWith(new TaskCallback() {
      @Override
      public final void onSuccess() {
        task.setState(TaskState.FINISHED);
        runningTasks.remove(task);
        dispatchNext();
      }

      @Override
      public final void onError(Throwable e) {
        WorkerTask.rethrowUnchecked(e);
      }
    });
  }

  public final WorkerTask findTaskByName(String name) {
    if (name == null) {
      return null;
    }

    for (Object taskName : runningTasks) {
      WorkerTask task = (WorkerTask) taskName;
      if (name.equals(task.getName())) {
        return task;
      }
    }
    synchronized (pendingTasks) {
      for (WorkerTask task : pendingTasks) {
        if (name.equals(task.getName())) {
          return task;
        }
      }
    }
    return null;
  }

  public final void dispatchNext() {
    if (!runningTasks.isEmpty()) {
      return;
    }

    WorkerTask task;
    synchronized (pendingTasks) {
      task = pendingTasks.poll();
    }
    if (task != null) {
      // Guards against starting a task that is already running.
      if (task.getState() == TaskState.EXECUTING) {
        throw new IllegalStateException(String.format("The task %s is already executed.", task));
      }
      task.setState(TaskState.EXECUTING);
      runningTasks.add(task);
      execute(task);
    }
  }
}
