/*
 * Stands in for androidx.camera.video.VideoOutput (camera-video, an AAR no registry serves): where
 * a video use case's frames go, and the state of their source. CameraX here drives no camera
 * device: see ProcessCameraProvider.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public interface VideoOutput {
    enum SourceState {
        ACTIVE_STREAMING,
        ACTIVE_NON_STREAMING,
        INACTIVE
    }

    void onSurfaceRequested(SurfaceRequest request);
}
