/*
 * Deferred upload task that captures the images, tag and extras at scheduling time. When it runs,
 * it passes them to the fragment's uploadImages unless the fragment has set stopped in the
 * meantime.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.model.FaceImageInfo;

import java.util.HashMap;

public final class FaceDelayedRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;
    public final FaceImageInfo[] images;
    public final String tag;
    public final HashMap extras;

    public FaceDelayedRunnable(FaceDetectionSubFragment2 fragment, FaceImageInfo[] images, String tag, HashMap extras) {
        this.fragment = fragment;
        this.images = images;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2 frag = fragment;
        // Checking stopped when the task runs, not when it is posted, drops uploads that were
        // queued before the flow stopped.
        if (!frag.stopped) {
            frag.uploadImages(images, tag, extras);
        }
    }
}
