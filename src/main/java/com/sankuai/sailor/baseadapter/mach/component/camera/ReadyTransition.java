/*
 * Result of CameraStateOwner.markReadyTransition: whether the camera became ready, and whether a
 * torch previously on is now reported off.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

final class ReadyTransition {
    final boolean ready;
    final boolean torchChangedToDisabled;

    public ReadyTransition(boolean ready, boolean torchChangedToDisabled) {
        this.ready = ready;
        this.torchChangedToDisabled = torchChangedToDisabled;
    }
}
