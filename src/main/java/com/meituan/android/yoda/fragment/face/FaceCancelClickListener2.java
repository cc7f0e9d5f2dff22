/*
 * Cancel-click handler for the face dialog. It closes the dialog, records the cancel as result 701
 * and as a stage-4 report at FACE_FIRST_RAY, and then passes the stored tag to the host's
 * onCancel.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.widget.tool.CameraReport;

// 取消人脸验证的点击监听器
public final class FaceCancelClickListener2 implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;
    public final String tag;

    public FaceCancelClickListener2(FaceDetectionSubFragment2 fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2 frag = fragment;
        frag.dialog.dismiss();
        frag.dialogShowing = false;
        // Reporting happens before the host check, so the cancel is recorded even when there is no
        // host fragment or callback.
        frag.getMonitor().reportResult(701, "yoda_face_verify_callback");
            CameraReport.reportStage(4, CameraReport.FACE_VERIFY_STAGE.FACE_FIRST_RAY, frag.reportParams);
        // Either the host fragment or its callback may be null; in that case the cancel is
        // reported but not delivered.
        if (frag.hostFragment != null && frag.hostFragment.callback != null) {
            frag.hostFragment.callback.onCancel(tag);
        }
    }
}
