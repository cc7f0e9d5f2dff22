package com.sankuai.xm.login.net.taskqueue;

import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

/**
 * Owns a task queue made by the subclass and the worker thread that runs it.
 */
public abstract class TaskQueueExecutor {
    public TaskQueue taskQueue = null;
    public Thread worker = null;

    public abstract TaskQueue createTaskQueue();

    public final synchronized TaskQueue queue() {
        if (taskQueue == null) {
            taskQueue = createTaskQueue();
        }
        return taskQueue;
    }

    public final synchronized void startWorker() {
        if (worker != null) {
            return;
        }
        final TaskQueue queue = queue();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                queue.loop();
            }
        }, getClass().getSimpleName());
        worker.start();
    }

    public final void post(QueueTask task) {
        queue().post(task);
    }

    public final long postDelayed(QueueTask task, long interval, boolean repeat) {
        return queue().postDelayed(task, interval, repeat);
    }

    public final void cancelDelayed(long id) {
        queue().cancelDelayed(id);
    }
}
