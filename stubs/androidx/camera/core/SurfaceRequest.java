/*
 * Stands in for androidx.camera.core.SurfaceRequest (CameraX, an AAR no registry serves). CameraX here drives no
 * camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;


public final class SurfaceRequest {
    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    public abstract static class TransformationInfo {
        public abstract Rect getCropRect();

        public abstract int getRotationDegrees();
    }

    private final Size resolution;
    private boolean answered;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public boolean willNotProvideSurface() {
        if (answered) {
            return false;
        }
        answered = true;
        return true;
    }
}
