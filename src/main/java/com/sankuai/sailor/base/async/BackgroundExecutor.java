/*
 * Runs background work on one shared thread from BackgroundThreadFactory, so submitted tasks run
 * one at a time in submission order.
 */
package com.sankuai.sailor.base.async;

import androidx.annotation.NonNull;
import androidx.core.widget.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());

    public static void execute(@NonNull Runnable runnable) {
        // The runnable is wrapped in c before it is queued; callers must pass a non-null task.
        backgroundExecutor.execute(new c(runnable, 2));
    }
}
