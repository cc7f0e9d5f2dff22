/*
 * Retry-click handler. It closes the dialog, marks it as no longer showing, records a retry event,
 * and starts detection again on the same fragment.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

// 覆写了onClick方法
public final class FaceRetryClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceRetryClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2 frag = fragment;
        frag.dialog.dismiss();
        frag.dialogShowing = false;
        // The retry event is reported before restartDetection, so it is logged even if the restart
        // fails.
        frag.getMonitor().reportEvent("yoda_face_verify_retry_once");
        frag.restartDetection();
    }
}
