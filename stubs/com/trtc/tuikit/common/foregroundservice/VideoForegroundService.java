// Stands in for Tencent TRTC's VideoForegroundService (com.trtc.tuikit, not served by Maven): the
// foreground service that keeps a video call running. No call runs here.
package com.trtc.tuikit.common.foregroundservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VideoForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
