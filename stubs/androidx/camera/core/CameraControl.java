/*
 * Stands in for androidx.camera.core.CameraControl (camera-core, an AAR no registry serves). CameraX here
 * drives no camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
