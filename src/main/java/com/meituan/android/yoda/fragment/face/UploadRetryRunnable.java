/*
 * Runs one upload retry of the given type for the fragment unless the fragment is stopped; an
 * exception from retryUpload is logged and handed to onRetryFailed instead of propagating.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.monitor.YodaLogger;

/**
 * 上传重试逻辑runnable解耦
 *
 */
public final class UploadRetryRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;

    public final int uploadType;

    public UploadRetryRunnable(FaceDetectionSubFragment2 fragment, int type) {
        this.fragment = fragment;
        this.uploadType = type;
    }

    @Override
    public void run() {
        if (fragment.stopped) {
            return;
        }
        try {
            FaceDetectionSubFragment2.retryUpload(fragment, uploadType);
        } catch (Exception e) {
            YodaLogger.logInfo("FaceSubFrag2", "handleFaceTecUploadFail retry exception: " + e.getMessage());
            fragment.onRetryFailed();
        }
    }

}
