/*
 * Promotes a VideoForegroundService to the foreground with the given notification. It uses id
 * 1001, the same id the audio and media services here use.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

import com.trtc.tuikit.common.foregroundservice.VideoForegroundService;

public final class l {
    public static void d(VideoForegroundService videoForegroundService, Notification notification) {
        videoForegroundService.startForeground(1001, notification, 192);
    }
}
