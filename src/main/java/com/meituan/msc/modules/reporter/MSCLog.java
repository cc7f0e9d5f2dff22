package com.meituan.msc.modules.reporter;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * MSC's log: lines are written in order on one background thread, so callers on the main thread
 * do not wait for the log.
 */
public final class MSCLog {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "MSCLog");
            thread.setDaemon(true);
            return thread;
        }
    });

    private MSCLog() {
    }

    /**
     * The tag, when given, leads the line.
     */
    public static void error(final String tag, final String message) {
        final String line = tag == null ? String.valueOf(message) : tag + ": " + message;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("MSC", line);
            }
        });
    }
}
