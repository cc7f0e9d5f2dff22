package com.dianping.base.push.pushservice.dp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushManager;

/**
 * The app's own push service. It runs in its own process (":dppushservice") and is started and
 * stopped by the app; the connection to the push servers is not part of this build, so the service
 * only keeps running while it is wanted.
 */
public class DPPushService extends Service {
    public static final String EXTRA_REASON = "reason";
    public static final String ACTION_STOP = "com.dianping.push.STOP";

    public static void startPush(Context context, String reason) {
        PushManager.state = reason;
        Intent intent = new Intent(context, DPPushService.class);
        intent.putExtra(EXTRA_REASON, reason);
        try {
            context.startService(intent);
        } catch (Exception e) {
            PushLogger.logError("DPPushService", "start failed: " + e);
        }
    }

    public static void stopPush(Context context) {
        PushManager.state = "stop";
        Intent intent = new Intent(context, DPPushService.class);
        intent.setAction(ACTION_STOP);
        try {
            context.startService(intent);
        } catch (Exception e) {
            PushLogger.logError("DPPushService", "stop failed: " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            PushLogger.logInfo("DPPushService", "stop");
            stopSelf();
            return START_NOT_STICKY;
        }
        PushLogger.logInfo("DPPushService", "start: " + (intent == null ? "system" : intent.getStringExtra(EXTRA_REASON)));
        // Without auto wake-up the system does not bring the service back after it was killed.
        return PushConfig.autoWakeUp ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
