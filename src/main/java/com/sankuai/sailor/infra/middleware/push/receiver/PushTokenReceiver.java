/*
 * Handles broadcasts and, only for the action "com.dianping.dpmtpush.RECEIVE_TOKEN", reads the
 * current push token from PushConfig and passes it to the shared PushListenerRegistry's
 * dispatchMessage; all other actions are ignored.
 */
package com.sankuai.sailor.infra.middleware.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.PushConfig;
import com.sankuai.sailor.infra.middleware.push.PushListenerRegistry;

/**
 * 监听Token的Receiver
 */
public class PushTokenReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant is on the left, so an intent with no action is simply ignored.
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            String token = PushConfig.getToken(context);
            final PushListenerRegistry registry = PushListenerRegistry.getInstance();
            registry.dispatchMessage(token);
        }
    }
}
