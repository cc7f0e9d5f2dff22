// Stands in for Honor Push's HonorMessageService. Honor's push channel does not reach this host:
// the service passes on a message only when an intent with its "msg_content" is sent to it.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("msg_content")) {
            onMessageReceived(new HonorPushDataMsg(intent.getStringExtra("msg_content")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }
}
