// Stands in for rxandroid's AndroidSchedulers (not served by Maven): the main-thread scheduler.
package rx.android.schedulers;

import android.os.Looper;

import rx.Scheduler;

public final class AndroidSchedulers {
    private static volatile b mainThread;

    private AndroidSchedulers() {
    }

    /**
     * Unlike rxandroid, no RxAndroidPlugins hook can replace this scheduler.
     */
    public static Scheduler mainThread() {
        return a();
    }

    public static b a() {
        b scheduler = mainThread;
        if (scheduler == null) {
            synchronized (AndroidSchedulers.class) {
                if (mainThread == null) {
                    mainThread = new b(Looper.getMainLooper());
                }
                scheduler = mainThread;
            }
        }
        return scheduler;
    }
}
