package com.facetec.sdk;

import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;

/**
 * A step that the minified build put under this FaceTec name; its kind says what it does: 2 is the
 * face page's pending start, which the FaceTec init callback resumes once the SDK is ready: the
 * start that waited in startPending runs, once.
 */
public final class k7 implements Runnable {
    public final Object target;
    public final int kind;

    public k7(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) target;
        // Cleared before the start, as the init success step does, so the start runs only once.
        if (fragment.startPending) {
            fragment.startPending = false;
            fragment.startSession();
        }
    }
}
