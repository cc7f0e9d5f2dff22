package com.dianping.base.push.pushservice;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.dianping.base.push.pushservice.dp.DPPushService;
import com.dianping.monitor.MonitorService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push service's set-up: the app's environment, how the service runs, and its token.
 */
public final class PushConfig {
    public static final String PUSH_PROCESS_SUFFIX = ":dppushservice";

    public static String appName;
    public static PushEnvironment settings;
    public static String password;
    public static String catAppId;
    public static volatile boolean closeBackground;
    public static volatile boolean foregroundServiceRequired;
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

    public static void init(Context context, PushEnvironment environment, String pushPassword, String pushCatAppId) {
        settings = environment;
        appName = environment.getAppName();
        password = pushPassword;
        catAppId = pushCatAppId;
        try {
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
        return PushStorage.getStorage(context).getString("pushToken", "");
    }

    public static String getPushToken(Context context) {
        return getToken(context);
    }

    /**
     * A push click's report: the uri state (201) with the url the message opens, sent like the
     * received state to the message's callback.
     */
    public static void onMessageClicked(Context context, String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject params = new JSONObject();
            params.put("groupid", json.optString("groupid", ""));
            params.put("pushmsgid", json.optString("pushmsgid", ""));
            params.put("country", json.optString("country", ""));
            params.put("type", json.optInt("pushchannel", 0));
            String log = PushJsonBuilder.buildUriJson(context, params, json.optString("url", ""));
            PushStatisticsReporter.getInstance(context.getApplicationContext()).sendLogs(log, json.optString("callbackUrl", ""));
        } catch (JSONException e) {
            PushLogger.error("PushConfig", e.toString());
        }
    }

    /**
     * A message the app has shown: its id is kept, so the same message coming in again through
     * another channel is a repeat (102) and is not shown twice.
     */
    public static void onMessageShown(Context context, String message) {
        try {
            PushMessageStore.getInstance(context).markReceived(new JSONObject(message).optString("pushmsgid"));
        } catch (JSONException e) {
            PushLogger.error("PushConfig", e.toString());
        }
    }

    /** A tapped notification that names no url: its click is reported and the app opens. */
    public static void handleNotificationMessage(Context context, String message) {
        onMessageClicked(context, message);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
