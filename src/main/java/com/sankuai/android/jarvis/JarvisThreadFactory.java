/*
 * Creates named threads and can set an Android thread priority inside each new thread before its
 * task runs.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The inherited integer is the sequence counter for thread names.
 */
class JarvisThreadFactory extends AtomicInteger implements ThreadFactory {

    public final String namePrefix;
    public final JarvisThreadPriority priority;


    public JarvisThreadFactory(String prefix) {

        this(prefix, null);
    }

    public JarvisThreadFactory(String prefix, JarvisThreadPriority priority) {
        this.namePrefix = prefix;
        this.priority = priority;
    }

    @Override
    public final Thread newThread(final Runnable task) {
        // With prefix "io", threads are named io#0, io#1, and so on.
        String name = this.namePrefix + "#" + getAndIncrement();
        if (priority == null) {
            return new Thread(null, task, name, 0L);
        } else {
            // The priority is set from inside the new thread because Process.setThreadPriority
            // applies to the calling thread.
            return new Thread(null, new Runnable() {
                @Override
                public final void run() {

                    android.os.Process.setThreadPriority(priority.getPriority());
                    task.run();

                }
            }, name, 0L);
        }
    }

}
