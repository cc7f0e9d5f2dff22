/*
 * Moves runnables between threads. One Handler on the main looper, created once in the static
 * block, serves posting, delayed posting and removal, while runInBackground hands work to an
 * executor.
 */
package com.meituan.android.knb.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.sankuai.android.jarvis.c;

public final class ThreadUtils {
    public static final Handler mainHandler;

    static {
        final Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }

    public static void runInBackground(@NonNull Runnable r) {
        c.u().execute(r);
    }

    public static void runOnMainThread(@NonNull Runnable r) {
        // Already on the main thread, r runs synchronously before this returns;
        // removeFromMainThread can cancel only the posted case.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void postOnMainThreadDelayed(long delay, @NonNull Runnable r) {
        mainHandler.postDelayed(r, delay);
    }

    public static void removeFromMainThread(@NonNull Runnable r) {
        mainHandler.removeCallbacks(r);
    }
}
