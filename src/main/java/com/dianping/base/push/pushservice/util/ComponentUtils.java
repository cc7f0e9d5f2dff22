/*
 * Helpers that ask the system about this app's own package: whether one of its services is
 * running, whether its process is in the foreground, and whether a component is enabled. They also
 * send the app's broadcasts to its own receivers. The lookups return false whenever the system
 * service or its list is missing.
 */
package com.dianping.base.push.pushservice.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Looks up and switches the app's own components.
 */
public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry; on newer Android releases the list only holds
        // the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The package is checked as well as the class name, so that a service with the same
            // class name in another app does not count.
            if (info.service != null && className.equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * state is one of PackageManager's COMPONENT_ENABLED_STATE_* values.
     */
    public static void applyComponentState(Context context, Class<?> component, int state) {
        ComponentName name = new ComponentName(context, component);
        PackageManager packageManager = context.getPackageManager();
        // The setting is only written when it differs, and DONT_KILL_APP keeps the app's process
        // alive while the state changes.
        if (packageManager.getComponentEnabledSetting(name) != state) {
            packageManager.setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only this process's entry is read, so when called inside ":dppushservice" the answer
            // is about that process and not the app's main one.
            if (info.pid == android.os.Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Hands a pass-through message to the app's own receivers, the message as JSON text in the
     * "message" extra.
     */
    public static void sendPassThroughMessage(Context context, JSONObject message) {
        Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        // The JSON travels as text, and receivers have to parse it again.
        intent.putExtra("message", message.toString());
        context.sendBroadcast(intent);
    }
}
