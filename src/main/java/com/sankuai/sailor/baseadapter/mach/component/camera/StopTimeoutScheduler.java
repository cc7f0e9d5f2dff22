/*
 * Runs a stop timeout after delayMs milliseconds through schedule, and withdraws a runnable
 * through cancel.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

interface StopTimeoutScheduler {
    void schedule(@NonNull Runnable runnable, long delayMs);
    void cancel(@NonNull Runnable runnable);
}
