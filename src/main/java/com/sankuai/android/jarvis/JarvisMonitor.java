/*
 * Static helpers: the log methods always write a warning to Logcat, and the report methods build a
 * map of type, name and value and pass it to the core's reporter.
 */
package com.sankuai.android.jarvis;

import android.util.Log;

import java.util.HashMap;

/**
 * Logs and reports pool overload: bursts of tasks, long queues and refused tasks.
 */
public final class JarvisMonitor {
    private static final String TAG = "Jarvis";

    private JarvisMonitor() {
    }

    public static void logTaskBurst(int count, String name) {
        // Logged at warning level whatever the reporting settings.
        Log.w(TAG, name + ": " + count + " tasks within 5s");
    }

    public static void reportTaskBurst(int count, String name) {
        report("task_burst", name, count);
    }

    public static void logQueueBacklog(int size, String name) {
        Log.w(TAG, name + ": " + size + " tasks queued");
    }

    public static void reportQueueBacklog(int size, String name) {
        report("queue_backlog", name, size);
    }

    /**
     * Always counts one, under the fixed name "parallel".
     */
    public static void reportParallelQueued() {
        report("parallel_queued", "parallel", 1);
    }

    public static void reportRejected(String name) {
        report("rejected", name, 1);
    }

    private static void report(String type, String name, int value) {
        JarvisCore core = JarvisCore.getInstance();
        // Reporting is skipped, not queued, while disabled or without a reporter.
        if (!core.reportEnabled || core.reporter == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("name", name);
        params.put("value", value);
        core.reporter.report(params);
    }
}
