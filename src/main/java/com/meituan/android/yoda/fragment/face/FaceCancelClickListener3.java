/*
 * Handles the cancel button of the face-verify dialog: it closes the dialog, moves the fragment to
 * its cancel status, tells the host callback about the cancel using the fragment's request code,
 * and reports the cancel stage before and after the monitor result.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.widget.tool.CameraReport;

import java.util.HashMap;

/**
 * 取消按钮：回调取消并上报
 */
public final class FaceCancelClickListener3 implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceCancelClickListener3(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
        fragment.dialogShowing = false;
        fragment.updateStatus(fragment.cancelStatus);
        // Either hostFragment or its callback may be null, and the cancel is then only reported,
        // not delivered.
        if (fragment.hostFragment != null && fragment.hostFragment.callback != null) {
            fragment.hostFragment.callback.onCancel(fragment.requestCode);
        }
        CameraReport.FACE_VERIFY_STAGE face_verify_stage = CameraReport.FACE_VERIFY_STAGE.FACE_BUTTON_CANCEL;
        HashMap<String, String> params = fragment.reportParams;
        // Stages 4 and 5 bracket the monitor result, and both use the same stage value and params.
        CameraReport.reportStage(4, face_verify_stage, params);
        fragment.getMonitor().reportResult(701, "yoda_face_verify_callback");
        CameraReport.reportStage(5, face_verify_stage, params);
    }
}
