/*
 * Snapshots a thread's name, state and stack once, when the entity is built, so later changes to
 * the thread do not show in it.
 */
package com.meituan.metrics.laggy;

/**
 * One thread's stack as a lag or ANR report carries it.
 */
public final class ThreadStackEntity {

    public final String threadName;
    public final String threadState;
    public final String stack;

    public ThreadStackEntity(Thread thread) {
        this.threadName = thread.getName();
        this.threadState = String.valueOf(thread.getState());
        // Each frame becomes one line "at frame" ending in a newline, so a thread with no frames
        // gives an empty stack string.
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            builder.append("at ").append(element).append('\n');
        }
        this.stack = builder.toString();
    }
}
