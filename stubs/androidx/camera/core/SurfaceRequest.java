/*
 * Stands in for androidx.camera.core.SurfaceRequest (CameraX, an AAR no registry serves). CameraX here drives no
 * camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;


public final class SurfaceRequest {
    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    public abstract static class TransformationInfo {
    }

    private boolean answered;

    public boolean willNotProvideSurface() {
        if (answered) {
            return false;
        }
        answered = true;
        return true;
    }
}
