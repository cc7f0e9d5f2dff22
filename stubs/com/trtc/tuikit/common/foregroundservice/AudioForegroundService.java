// Stands in for Tencent TRTC's AudioForegroundService (com.trtc.tuikit, not served by Maven): the
// foreground service that keeps a audio call running. No call runs here.
package com.trtc.tuikit.common.foregroundservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
