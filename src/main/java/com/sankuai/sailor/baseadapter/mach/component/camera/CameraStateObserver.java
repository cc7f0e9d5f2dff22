package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraState;
import androidx.lifecycle.Observer;

/**
 * Forwards every camera state change to SailorCameraPreviewView along with the binding generation
 * (index) and camera captured when this observer was built.
 */
public final class CameraStateObserver implements Observer<CameraState> {
    public final SailorCameraPreviewView view;
    public final int index;
    public final Camera camera;

    public CameraStateObserver(SailorCameraPreviewView view, int index, Camera camera) {
        this.view = view;
        this.index = index;
        this.camera = camera;
    }

    @Override
    public final void onChanged(CameraState cameraState) {
        view.handleCameraStateChanged(index, camera, cameraState);
    }
}
