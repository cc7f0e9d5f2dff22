/*
 * Promotes a ScreenCaptureService to the foreground with the given notification, a fixed
 * notification id and a fixed service type argument.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

import com.tencent.rtmp.video.ScreenCaptureService;

public final class f {
    public static void b(ScreenCaptureService screenCaptureService, Notification notification) {
        screenCaptureService.startForeground(13957237, notification, 32);
    }
}
