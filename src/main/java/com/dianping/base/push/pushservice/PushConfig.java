/*
 * Holds the push service's set-up in static fields, which init and the setters write and other
 * push code reads. init also builds the CAT monitor from the app id. isPushProcess recognises the
 * push process by the suffix of its name. getToken reads the token from PushStorage.
 */
package com.dianping.base.push.pushservice;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.dianping.base.push.pushservice.dp.DPPushService;
import com.dianping.monitor.MonitorService;

import java.util.List;

/**
 * The push service's set-up: the app's environment, how the service runs, and its token.
 */
public final class PushConfig {
    public static final String PUSH_PROCESS_SUFFIX = ":dppushservice";

    public static String appName;
    public static PushEnvironment settings;
    public static String password;
    public static String catAppId;
    /**
     * These flags are volatile because one thread can set them while another reads them without a
     * lock.
     */
    public static volatile boolean closeBackground;
    public static volatile boolean foregroundServiceRequired;
    /**
     * Starts true. disableAutoWakeUp is its only writer here, and no call turns it back on.
     */
    public static volatile boolean autoWakeUp = true;
    /**
     * Null until init, and when the push CAT app id is not a number.
     */
    public static volatile MonitorService monitor;
    /**
     * The host's thread helper, set before init.
     */
    public static volatile Object threadHelper;

    private PushConfig() {
    }

    /**
     * Each call overwrites the previous settings; nothing guards against a second call.
     */
    public static void init(Context context, PushEnvironment environment, String pushPassword, String pushCatAppId) {
        settings = environment;
        appName = environment.getAppName();
        password = pushPassword;
        catAppId = pushCatAppId;
        try {
            // Integer.parseInt throws NumberFormatException on null as well as on text such as
            // "abc", so both leave monitor null. "12" gives a monitor for app id 12.
            monitor = new PushMonitorService(context.getApplicationContext(), Integer.parseInt(pushCatAppId));
        } catch (NumberFormatException e) {
            monitor = null;
        }
    }

    public static void setThreadHelper(Object helper) {
        threadHelper = helper;
    }

    public static MonitorService getMonitor() {
        return monitor;
    }

    public static void setCloseBackground(boolean close) {
        closeBackground = close;
    }

    public static void setForegroundServiceRequired(boolean required) {
        foregroundServiceRequired = required;
    }

    public static void disableAutoWakeUp() {
        autoWakeUp = false;
    }

    /**
     * Adds a device push channel to the push service's channels; a channel is added once.
     */
    public static void register(PushManager.PushChannel channel) {
        PushManager.register(channel);
    }

    public static void startPushService(Context context) {
        DPPushService.startPush(context, "start");
    }

    public static void restartPushService(Context context) {
        DPPushService.startPush(context, "restart");
    }

    public static boolean isPushProcess(Context context) {
        String processName = null;
        // From API 28 the name comes straight from Application.getProcessName. Below that, the
        // running processes are scanned for this process's pid. A missing manager or no match
        // leaves the name null, which counts as not the push process.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        return processName != null && processName.endsWith(PUSH_PROCESS_SUFFIX);
    }

    public static String getToken(Context context) {
        // Reads PushStorage on the calling thread; "" when the key is absent.
        return PushStorage.getStorage(context).getString("pushToken", "");
    }

    public static String getPushToken(Context context) {
        return getToken(context);
    }
}
