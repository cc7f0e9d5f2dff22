/*
 * Stands in for androidx.camera.camera2.interop.Camera2Interop (CameraX, an AAR no registry serves). CameraX here drives no
 * camera device: see ProcessCameraProvider.
 */
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCaptureSession;

public final class Camera2Interop {
    private Camera2Interop() {
    }

    /** Camera2 options for a use case's builder; without a camera device no session runs them. */
    public static final class Extender<T> {
        private final T baseBuilder;
        private CameraCaptureSession.CaptureCallback sessionCaptureCallback;

        public Extender(T baseBuilder) {
            this.baseBuilder = baseBuilder;
        }

        public Extender<T> setSessionCaptureCallback(CameraCaptureSession.CaptureCallback captureCallback) {
            sessionCaptureCallback = captureCallback;
            return this;
        }
    }
}
