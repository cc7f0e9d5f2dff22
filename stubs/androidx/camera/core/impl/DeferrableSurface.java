// Stands in for CameraX's surface that a use case hands to the camera (camera-core): it counts its
// users and can be closed. No camera here makes one.
package androidx.camera.core.impl;

public abstract class DeferrableSurface {
    private int useCount;
    private boolean closed;

    public final synchronized void close() {
        closed = true;
    }

    public final synchronized void decrementUseCount() {
        if (useCount == 0) {
            throw new IllegalStateException("Decrementing use count occurs more times than incrementing");
        }
        useCount--;
    }
}
