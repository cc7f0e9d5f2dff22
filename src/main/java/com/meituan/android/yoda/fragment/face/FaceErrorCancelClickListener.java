/*
 * Closes the verification-failed dialog. On the FaceTec path it first reports code 701. It then
 * dismisses loading, clears verifying and finishes the fragment with the stored error's code. Any
 * exception along the way is caught and only logged, so the click cannot crash the screen.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.retrofit.Error;

/**
 * 验证失败Dialog，处理关闭
 */
public final class FaceErrorCancelClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;
    public final Error error;


    public FaceErrorCancelClickListener(FaceDetectionSubFragment2 fragment, Error error) {
        this.fragment = fragment;
        this.error = error;
    }


    @Override
    public final void onClick(View v) {
        Error error = this.error;
        FaceDetectionSubFragment2 fragment = this.fragment;
        try {
            if (fragment.isFaceTec) {
                fragment.getFaceTecReporter().report(701, "yoda_face_facetec_verify");
            }
            fragment.loadingDialog.dismiss();
            fragment.verifying = false;
            fragment.finishWithError(error.code);
        } catch (Exception e) {
            YodaLogger.logInfo("FaceSubFrag2", "handleVerifyErrorDialogCancelPressed exception");
        }
    }
}
