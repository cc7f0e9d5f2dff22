/*
 * Decides the outcome of a silent-liveness upload once the per-image counts are known. If the
 * upload was required to succeed and both the action and ray image counts meet the fragment's
 * minimums, it reports result 700 and calls onUploadSuccess. Otherwise, or if an exception is
 * thrown, it calls onUploadFail with the same resultCode. In every case it finishes by clearing
 * the fragment's uploading flag.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.monitor.YodaLogger;

import java.util.HashMap;

public final class SilentLivenessUploadRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;
    public final boolean mustUploadSuccess;
    public final int actionSuccessImageCount;
    public final int rayRequiredCount;
    public final int raySuccessImageCount;
    public final int successCount;
    public final int resultCode;
    public final HashMap extraParams;

    public SilentLivenessUploadRunnable(FaceDetectionSubFragment2 fragment, boolean mustUploadSuccess,
                                        int actionSuccessImageCount, int rayRequiredCount, int raySuccessImageCount,
                                        int successCount, int resultCode, HashMap extraParams) {
        this.fragment = fragment;
        this.mustUploadSuccess = mustUploadSuccess;
        this.actionSuccessImageCount = actionSuccessImageCount;
        this.rayRequiredCount = rayRequiredCount;
        this.raySuccessImageCount = raySuccessImageCount;
        this.successCount = successCount;
        this.resultCode = resultCode;
        this.extraParams = extraParams;
    }

    @Override
    public void run() {
        try {
            // When no ray images are required, the ray count is ignored. For example, with
            // minActionImageCount 3 and minRayImageCount 2: 3 action images and rayRequiredCount 0
            // pass, while 3 action images, rayRequiredCount 2 and 1 ray image fail.
            if (mustUploadSuccess && actionSuccessImageCount >= fragment.minActionImageCount &&
                    (rayRequiredCount <= 0 || raySuccessImageCount >= fragment.minRayImageCount)) {
                fragment.reportFaceResult(700, null, 0L);
                FaceDetectionSubFragment2.onUploadSuccess(fragment, extraParams, resultCode);
            } else {
                // successCount is used only in this log line and does not affect the decision.
                YodaLogger.logInfo("FaceSubFrag2", "uploadSilentLivenessImages, upload fail. "
                        + "successCount = " + successCount
                        + ", isMustUploadSuc:" + mustUploadSuccess
                        + ", actionSucImgSize:" + actionSuccessImageCount
                        + ", raySucImgSize:" + raySuccessImageCount);
                fragment.onUploadFail(resultCode);
            }
        } catch (Exception e) {
            YodaLogger.logInfo("FaceSubFrag2", "uploadSilentLivenessImages result processing exception: " + e.getMessage());
            // An exception during result handling is treated the same as a failed upload.
            fragment.onUploadFail(resultCode);
        } finally {
            // uploading is cleared in finally, so a new upload can start after success, failure or
            // an exception.
            fragment.uploading = false;
        }
    }
}
