/*
 * Result of CameraStateOwner.stop: whether this call stopped the camera, whether the torch was on,
 * and the version that ended, or the current one if already stopped.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

final class StopTransition {
    final boolean stopped;
    final boolean torchWasEnabled;
    final long lifecycleVersion;

    public StopTransition(
            boolean stopped,
            boolean torchWasEnabled,
            long lifecycleVersion
    ) {
        this.stopped = stopped;
        this.torchWasEnabled = torchWasEnabled;
        this.lifecycleVersion = lifecycleVersion;
    }
}
