/*
 * Two static one-line helpers: one sets a fixed channel id on a notification builder, the other
 * enqueues a work item under a job.
 */
package androidx.compose.material3.internal;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class a1 {
    public static void d(Notification.Builder builder) {
        builder.setChannelId("HwPushChannelID");
    }

    public static void e(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
