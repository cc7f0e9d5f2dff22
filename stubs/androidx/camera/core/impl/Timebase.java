// Stands in for CameraX's Timebase (camera-core): the clock that a camera's frame times follow.
package androidx.camera.core.impl;

public enum Timebase {
    UPTIME,
    REALTIME
}
