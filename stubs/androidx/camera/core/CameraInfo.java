/*
 * Stands in for androidx.camera.core.CameraInfo (camera-core, an AAR no registry serves). CameraX here
 * drives no camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<CameraState> getCameraState();

    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();
}
