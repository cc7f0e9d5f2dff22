/*
 * ThreadFactory whose threads are all built by SailorCameraPreviewView.createProcessorThread for
 * the given runnable.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import java.util.concurrent.ThreadFactory;

public final class PreviewThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        return SailorCameraPreviewView.createProcessorThread(r);
    }
}
