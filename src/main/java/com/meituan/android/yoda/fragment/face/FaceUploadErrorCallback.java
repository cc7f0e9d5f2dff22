/*
 * Delayed-work callback for a failed photo upload. When it runs, it shows the upload-error tip and
 * clears the camera manager's collected parameter list.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.asynchronous.DelayedWork;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.util.ViewTreeUtils;

// 人脸照片上传超时的回调
public final class FaceUploadErrorCallback implements DelayedWork {

    public final FaceDetectionSubFragment2 fragment;

    public FaceUploadErrorCallback(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void work() {
        YodaLogger.logInfo("FaceSubFrag2", "postDelayedS3PeriodTimeOutDialog.work, 人脸照片上传失败");
        FaceDetectionSubFragment2 frag = fragment;
        // The i18n provider's text is used when a provider exists; otherwise the text falls back
        // to the bundled string resource.
        FaceDetectionSubFragment2.showErrorTip(frag,
            frag.i18nTextProvider != null
                ? frag.i18nTextProvider.getText("YODFaceUploadError")
                : ViewTreeUtils.getString(YodaResources.yoda_face_image_upload_error)
        );
        // Clearing paraList drops the parameters gathered for this attempt, so a later report does
        // not include them.
        frag.cameraManager.paraList.clear();
    }
}
