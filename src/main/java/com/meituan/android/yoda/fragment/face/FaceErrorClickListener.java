/*
 * Error-dialog button handler that holds the error code and Error to forward: on click it
 * dismisses the dialog, sets the fragment to its error status, reports stage FACE_FIRST_RAY, and
 * then passes the stored code and error to the host callback.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.tool.CameraReport;

/**
 * 关闭弹窗，上报状态后把错误回调给宿主
 */
public final class FaceErrorClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;
    public final String errorCode;
    public final Error error;

    public FaceErrorClickListener(FaceDetectionSubFragment2 fragment, String errorCode,
            Error error) {
        this.fragment = fragment;
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
        this.fragment.dialogShowing = false;
        this.fragment.updateStatus(this.fragment.errorStatus);
        CameraReport.reportStage(4, CameraReport.FACE_VERIFY_STAGE.FACE_FIRST_RAY, this.fragment.reportParams);
        // Skipped when there is no host or no callback, so the error then reaches only the stage
        // report.
        if (this.fragment.hostFragment != null && this.fragment.hostFragment.callback != null) {
            this.fragment.hostFragment.callback.onError(this.errorCode, this.error);
        }
    }


}
