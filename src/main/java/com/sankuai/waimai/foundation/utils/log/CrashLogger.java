/*
 * Hands exceptions and crashes to the crash reporter on a shared TaskExecutor, tagging each with
 * the activity name that MetricsActivityLifecycleManager reports as current. reportException and
 * reportThrowable queue a CrashReportTask, while reportCrash also writes the stack trace to Logan
 * under crashTags.
 */
package com.sankuai.waimai.foundation.utils.log;

import android.util.Log;

import com.dianping.networklog.Logan;
import com.meituan.metrics.lifecycle.MetricsActivityLifecycleManager;
import com.sankuai.waimai.foundation.utils.TaskExecutor;

public final class CrashLogger {

    public static final TaskExecutor executor = new TaskExecutor();

    public static final String[] crashTags = {
            "L.wtf",
            "Critical error"
    };

    public static void reportException(final Exception exception) {
        // Read on the caller's thread before queuing, so the report names the activity that was
        // current when the error was raised, not when the task later runs.
        final String activityName = MetricsActivityLifecycleManager.currentActivity;
        executor.execute(new CrashReportTask(activityName, exception));
    }

    public static void reportCrash(final Throwable throwable) {
        final String activityName = MetricsActivityLifecycleManager.currentActivity;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                com.meituan.crashreporter.CrashReporterManager.reportCrash(throwable, activityName, false);
                Logan.w(Log.getStackTraceString(throwable), 3, crashTags);
            }
        });
    }

    public static void reportThrowable(final Throwable throwable) {
        final String activityName = MetricsActivityLifecycleManager.currentActivity;
        executor.execute(new CrashReportTask(activityName, throwable));
    }
}
