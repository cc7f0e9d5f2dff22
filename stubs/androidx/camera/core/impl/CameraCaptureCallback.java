// Stands in for CameraX's CameraCaptureCallback (camera-core): told of each capture of a session.
// No camera here captures, so nothing calls it.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
}
