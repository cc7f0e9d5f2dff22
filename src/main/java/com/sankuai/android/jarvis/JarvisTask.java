package com.sankuai.android.jarvis;

/**
 * A task of a named pool running on the shared pool; when it ends, the pool's dispatcher starts
 * the next queued task.
 */
public class JarvisTask implements Runnable {
    public final Runnable task;
    public final String name;
    public final JarvisThreadPoolProxy.QueueDispatcher dispatcher;
    public final JarvisThreadPriority priority;

    public JarvisTask(Runnable task, String name, JarvisThreadPoolProxy.QueueDispatcher dispatcher, JarvisThreadPriority priority) {
        this.task = task;
        this.name = name;
        this.dispatcher = dispatcher;
        this.priority = priority;
    }

    @Override
    public void run() {
        Thread current = Thread.currentThread();
        String oldName = current.getName();
        // The worker is shared: a task's priority is undone after it, as its name is.
        int oldPriority = 0;
        try {
            if (name != null) {
                current.setName(name + "-" + oldName);
            }
            if (priority != null) {
                oldPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
                android.os.Process.setThreadPriority(priority.getPriority());
            }
            task.run();
        } finally {
            current.setName(oldName);
            if (priority != null) {
                android.os.Process.setThreadPriority(oldPriority);
            }
            if (dispatcher != null) {
                dispatcher.dispatchNext();
            }
        }
    }
}
