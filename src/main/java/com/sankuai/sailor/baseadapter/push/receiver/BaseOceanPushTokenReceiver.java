package com.sankuai.sailor.baseadapter.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.PushConfig;

public class BaseOceanPushTokenReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null or different action is ignored. PushConfig.getToken(context) always runs before the
        // onTokenReceived hook that subclasses override.
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            PushConfig.getToken(context);
            onTokenReceived();
        }
    }

    public void onTokenReceived(){}
}
