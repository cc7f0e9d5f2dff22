/*
 * Wraps the system ActivityManager for the privacy layer. The d method lists running app processes
 * and b lists running services, capped at its argument. Both return null when the service is
 * missing.
 */
package com.meituan.android.privacy.interfaces.def;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.android.privacy.interfaces.d;

import java.util.List;

/**
 * The activity manager through the privacy layer: the app's running services and processes.
 */
public final class a_2 implements d {
    private final ActivityManager activityManager;

    public a_2(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> a() {
        return activityManager == null ? null : activityManager.getRunningAppProcesses();
    }

    /**
     * getRunningServices is deprecated on newer APIs, hence the suppression; max bounds how many
     * entries come back.
     */
    @SuppressWarnings("deprecation")
    public List<ActivityManager.RunningServiceInfo> b(int max) {
        return activityManager == null ? null : activityManager.getRunningServices(max);
    }
}
