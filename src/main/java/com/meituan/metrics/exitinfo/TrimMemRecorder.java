/*
 * Logs trim-memory callbacks as user-action entries through a lazily created singleton.
 * onTrimMemory tags the level name with the current pid and time; cleanRecords does nothing and
 * readLastMemInfo always returns "disable".
 */
package com.meituan.metrics.exitinfo;

import android.content.Context;
import android.os.Process;

import com.meituan.android.common.metricx.helpers.UserActionsProvider;

public class TrimMemRecorder {

    /**
     * Loading this holder class creates the single instance only when getInstance is first called.
     */
    public static class Holder {
        private static final TrimMemRecorder SINGLETON = new TrimMemRecorder();

        private Holder() {
        }
    }

    private TrimMemRecorder() {
    }

    public static TrimMemRecorder getInstance() {
        return Holder.SINGLETON;
    }

    public void cleanRecords(Context context) {
    }

    public void onTrimMemory(int level, Context context) {
        TrimMemInfo trimMemInfo = new TrimMemInfo(Process.myPid(), System.currentTimeMillis(), MemUtils.memLevelToStr(level));
        UserActionsProvider.getInstance().logAction(trimMemInfo.toString());
    }

    public String readLastMemInfo(int pid, Context context) {
        return "disable";
    }

}
