/*
 * Listens for the push token broadcast and, when the action matches, reads the current token from
 * PushConfig and writes it to the tunnel log; other actions are ignored.
 */
package com.sankuai.sailor.baseadapter.commons.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.base.push.pushservice.PushConfig;

public class BaseOceanPushTokenReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            String token = PushConfig.getToken(context);
            // A null token is logged as an empty string, so the log line never shows "null".
            TunnelLogger.logWithTag("BaseOceanPushTokenReceiver", "BaseOceanPushTokenReceiver onReceive token" + (token == null ? "" : token));
        }
    }
}
