package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

/**
 * The SDK's step that the holder androidx.camera.video.n runs as an {@link El}; its caller names
 * only the step, and no file posts it.
 */
public final class HFr {

    private HFr() {
    }

    public static void O(Function1 callback) {
        throw new IllegalStateException("HFr.O: no file shows what the step does");
    }
}
