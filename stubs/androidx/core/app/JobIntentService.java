/*
 * Stands in for androidx.core.app.JobIntentService (kept out of the served core 1.13.1, whose
 * JobServiceEngineImpl is package-private: the first commit's material3.internal.w0 names it): a Service
 * whose job engine hands each queued work intent to onHandleWork on a background thread.
 */
package androidx.core.app;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobIntentService extends Service {
    private JobServiceEngineImpl jobImpl;

    @Override
    public void onCreate() {
        super.onCreate();
        jobImpl = new JobServiceEngineImpl(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return jobImpl != null ? jobImpl.getBinder() : null;
    }

    protected abstract void onHandleWork(Intent intent);

    public boolean onStopCurrentWork() {
        return true;
    }

    public static final class JobServiceEngineImpl extends JobServiceEngine {
        final JobIntentService service;

        JobServiceEngineImpl(JobIntentService service) {
            super(service);
            this.service = service;
        }

        @Override
        public boolean onStartJob(final JobParameters params) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JobWorkItem work;
                    while ((work = params.dequeueWork()) != null) {
                        service.onHandleWork(work.getIntent());
                        params.completeWork(work);
                    }
                }
            }, "JobIntentService").start();
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            return service.onStopCurrentWork();
        }
    }
}
