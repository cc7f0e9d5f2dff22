/*
 * Stands in for androidx.camera.core.Camera (camera-core, an AAR no registry serves). CameraX here
 * drives no camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
