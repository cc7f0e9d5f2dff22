// Stands in for Tencent LiteAV's ScreenCaptureService (com.tencent.rtmp, not served by Maven):
// the foreground service of screen sharing. No screen is captured here.
package com.tencent.rtmp.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ScreenCaptureService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
