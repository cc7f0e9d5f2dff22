/*
 * Stands in for androidx.camera.video.VideoCapture (camera-video, an AAR no registry serves): the
 * use case that sends a camera's frames to a video output. CameraX here drives no camera device.
 * The static steps that the app's posted runnables name under their minified names: c lets go of
 * the use case's surface once it is no longer the current one, e removes the session's capture
 * callback unless the surface update already finished. d, which only an unposted holder names and
 * no file shows, throws.
 */
package androidx.camera.video;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoCapture<T extends VideoOutput> {
    private T output;
    private DeferrableSurface surface;

    public static void c(VideoCapture<?> videoCapture, DeferrableSurface deferrableSurface) {
        if (deferrableSurface == videoCapture.surface) {
            videoCapture.surface = null;
        }
        deferrableSurface.close();
    }

    public static void e(AtomicBoolean surfaceUpdateComplete, SessionConfig.Builder builder, CameraCaptureCallback callback) {
        if (!surfaceUpdateComplete.get()) {
            builder.removeCameraCaptureCallback(callback);
        }
    }

    public static void d(VideoCapture<?> videoCapture) {
        throw new IllegalStateException("VideoCapture.d: no file shows this step");
    }
}
