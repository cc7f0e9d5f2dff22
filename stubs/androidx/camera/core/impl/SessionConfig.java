// Stands in for CameraX's SessionConfig (camera-core): the capture callbacks that a use case asks
// its camera session to run. No camera here opens a session.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    public static final class Builder {
        private final List<CameraCaptureCallback> cameraCaptureCallbacks = new ArrayList<>();

        public boolean removeCameraCaptureCallback(CameraCaptureCallback callback) {
            return cameraCaptureCallbacks.remove(callback);
        }
    }
}
