/*
 * Runnable that a view posts to its message queue to run one deferred action picked by taskId: 0
 * reports a RecceRootView's content size, and any other id calls handleStopTorchDisabled on a
 * SailorCameraPreviewView.
 */
package com.meituan.android.recce.views;

import android.widget.FrameLayout;

import com.sankuai.sailor.baseadapter.mach.component.camera.SailorCameraPreviewView;

public final class DeferredViewTask implements Runnable {
    public final int taskId;
    public final FrameLayout view;

    public DeferredViewTask(FrameLayout frameLayout, int i) {
        this.taskId = i;
        this.view = frameLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                RecceRootView.dispatchContentSizeChange((RecceRootView) this.view);
                return;
            // Every non-zero id lands here, so the view passed in must be a
            // SailorCameraPreviewView or the cast throws.
            default:
                ((SailorCameraPreviewView) this.view).handleStopTorchDisabled();
                return;
        }
    }
}
