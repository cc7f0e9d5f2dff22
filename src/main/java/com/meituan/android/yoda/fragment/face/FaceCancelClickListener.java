/*
 * Handles the cancel button of the face detection screen. It clears the cancel flag and the
 * verifying state, dismisses the loading dialog and cancels detection. It then reports the
 * FACE_BUTTON_CANCEL stage with the captured params.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.widget.tool.CameraReport;

import java.util.HashMap;

/**
 * 点击取消按钮
 */
public final class FaceCancelClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;
    public final HashMap params;

    public FaceCancelClickListener(FaceDetectionSubFragment2 fragment1, HashMap params) {
        this.fragment = fragment1;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set false here, whereas the back-press path in FaceClickListener mode 0 sets
        // it true.
        fragment.cancelFlag = false;
        fragment.loadingDialog.dismiss();
        fragment.verifying = false;
        fragment.cancelDetection();
        CameraReport.reportStage(4, CameraReport.FACE_VERIFY_STAGE.FACE_BUTTON_CANCEL, params);
    }
}
