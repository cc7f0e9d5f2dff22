/*
 * Executor that hands every submitted task to
 * MPCameraPreviewComponent.CaptureCompletion.postBridgeCallback instead of running it itself.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import java.util.concurrent.Executor;

public final class CaptureExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        MPCameraPreviewComponent.CaptureCompletion.postBridgeCallback(command);
    }
}
