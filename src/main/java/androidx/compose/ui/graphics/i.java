/*
 * Holds two platform calls: one turns a RenderNode's clipping to its outline on or off, and one
 * promotes an AudioForegroundService to the foreground with the given notification, id 1001 and a
 * fixed service type argument.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.graphics.RenderNode;

import com.trtc.tuikit.common.foregroundservice.AudioForegroundService;

public final class i {
    public static void b(RenderNode renderNode, boolean clip) {
        renderNode.setClipToOutline(clip);
    }

    public static void c(AudioForegroundService audioForegroundService, Notification notification) {
        audioForegroundService.startForeground(1001, notification, 128);
    }
}
