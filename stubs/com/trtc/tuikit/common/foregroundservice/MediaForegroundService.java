// Stands in for Tencent TRTC's MediaForegroundService (com.trtc.tuikit, not served by Maven): the
// foreground service that keeps a media call running. No call runs here.
package com.trtc.tuikit.common.foregroundservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MediaForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
