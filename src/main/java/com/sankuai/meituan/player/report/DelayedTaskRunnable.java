/*
 * Runnable whose task type picks its job: type 0 asks its owner battery monitor to take a sample
 * with the app context, and any other type drives a repeating action on its owner DelayedAction.
 */
package com.sankuai.meituan.player.report;

import android.content.Context;

import androidx.compose.foundation.w;

import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.sankuai.meituan.player.report.battery.BatteryMonitor2;
import com.sankuai.sailor.homepage.k3.utils.DelayedAction;

public final class DelayedTaskRunnable implements Runnable {
    public final int taskType;
    public final Object owner;

    public DelayedTaskRunnable(Object owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                Context context = AppContextHolder.getContext();
                if (context != null) {
                    ((BatteryMonitor2) owner).sample(context);
                }
                break;
            }
            default: {
                DelayedAction delayedAction = (DelayedAction) owner;
                // The loop goes on only while scheduled is 1 and scrollState is non-null; changing
                // either one stops it at the next run.
                if (delayedAction.scheduled == 1) {
                    w target = delayedAction.scrollState;
                    if (target != null) {
                        // A throwing call is swallowed and does not stop the rescheduling; elapsed
                        // counts only the calls that returned normally.
                        try {
                            target.e();
                            delayedAction.elapsed++;
                        } catch (Exception unused) {
                        }
                        // Re-schedules itself while still active
                        delayedAction.handler.postDelayed(this, delayedAction.delayMs);
                    }
                }
                break;
            }
        }
    }
}
