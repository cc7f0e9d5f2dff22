package com.alvotia.internal;

/**
 * The job that DelegatingCallback, FeedCountFunc and HomeFeedFunc run when handed on as tasks.
 * Their callers name only the steps, not what each does.
 */
public final class ScheduledJob {

    public static void execute(ScheduledJob job) {
        throw new IllegalStateException("ScheduledJob.execute: no caller shows what the step does");
    }

    public static void runFollowUp(ScheduledJob job) {
        throw new IllegalStateException("ScheduledJob.runFollowUp: no caller shows what the step does");
    }

    public static void runJob(ScheduledJob job) {
        throw new IllegalStateException("ScheduledJob.runJob: no caller shows what the step does");
    }
}
