/*
 * Runs work for a JobService under a deadline. startJobWithTimeout wraps a callback that finishes
 * the job in a TimeoutJob, schedules that timeout, then submits a ContextJob with the application
 * context to TaskDispatcher. startJob uses a one-minute timeout of 60,000 ms. finishJob reports
 * completion with no reschedule.
 */
package com.alvotia.internal;

import android.app.job.JobParameters;
import android.content.Context;

import com.alvotia.AlvotiaJobService;

import java.util.concurrent.TimeUnit;

public final class JobHelper {
    public static final void finishJob(AlvotiaJobService alvotiaJobService, JobParameters jobParameters) {
        alvotiaJobService.jobFinished(jobParameters, false);
    }

    public static void startJob(AlvotiaJobService alvotiaJobService, JobParameters jobParameters) {
        startJobWithTimeout(alvotiaJobService, jobParameters, TimeUnit.MINUTES.toMillis(1));
    }

    public static void startJobWithTimeout(AlvotiaJobService alvotiaJobService, JobParameters jobParameters, long timeoutMillis) {
        Context applicationContext = alvotiaJobService.getApplicationContext();
        TimeoutJob timeoutJob = new TimeoutJob(new Logger2(ExecutionMode.Companion.DEFAULT, true), () -> finishJob(alvotiaJobService, jobParameters));
        timeoutJob.scheduleTimeout(timeoutMillis);
        TaskDispatcher.submit(new ContextJob(applicationContext, timeoutJob));
    }
}
