/*
 * Immutable set of camera flags plus a lifecycle version; CameraStateOwner builds a new one on
 * every transition, so a reader of snapshot() gets values that held together at one moment.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

final class CameraStateSnapshot {
    final boolean active;
    final boolean ready;
    final boolean hasTorch;
    final boolean torchEnabled;
    final boolean lifecycleStopped;
    final long lifecycleVersion;

    public CameraStateSnapshot(
            boolean active,
            boolean ready,
            boolean hasTorch,
            boolean torchEnabled,
            boolean lifecycleStopped,
            long lifecycleVersion
    ) {
        this.active = active;
        this.ready = ready;
        this.hasTorch = hasTorch;
        this.torchEnabled = torchEnabled;
        this.lifecycleStopped = lifecycleStopped;
        this.lifecycleVersion = lifecycleVersion;
    }
}
