/*
 * Sets a RenderNode's alpha. It also promotes a MediaForegroundService to the foreground with the
 * given notification, id 1001 and a fixed service type argument.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.graphics.RenderNode;

import com.trtc.tuikit.common.foregroundservice.MediaForegroundService;

public final class k {
    public static void b(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void c(MediaForegroundService mediaForegroundService, Notification notification) {
        mediaForegroundService.startForeground(1001, notification, 2);
    }
}
