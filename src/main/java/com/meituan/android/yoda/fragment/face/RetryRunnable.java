/*
 * Runnable with three behaviors chosen by mode. Mode 0 closes the fragment's dialog, reports one
 * retry, restarts detection, clears stopped and reports the confirm-button stage. Mode 1 gives a
 * KdoeDelayTask its gate's current state through onTransition. Any other mode passes target to
 * AISubtitle$updateSubtitle$1$onSuccess$1$1$1.a.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.widget.tool.CameraReport;
import com.sankuai.sailor.kdoe.task.KdoeDelayTask;
import com.tencent.qcloud.tuikit.callkit.view.component.aisubtitle.AISubtitle;
import com.tencent.qcloud.tuikit.callkit.view.component.aisubtitle.AISubtitle$updateSubtitle$1$onSuccess$1$1$1;

public final class RetryRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public RetryRunnable(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) target;
                fragment.dialog.dismiss();
                fragment.dialogShowing = false;
                fragment.getMonitor().reportEvent("yoda_face_verify_retry_once");
                fragment.restartDetection();
                // stopped is cleared after restartDetection; UploadRetryRunnable checks this flag
                // and skips its retry while it is true.
                fragment.stopped = false;
                CameraReport.reportStage(5, CameraReport.FACE_VERIFY_STAGE.FACE_BUTTON_CONFIRM, fragment.reportParams);
                break;
            }
            case 1: {
                KdoeDelayTask kdoeDelayTask = (KdoeDelayTask) target;
                kdoeDelayTask.onTransition(kdoeDelayTask.gate.getState());
                break;
            }
            default:
                AISubtitle$updateSubtitle$1$onSuccess$1$1$1.a((AISubtitle) target);
                break;
        }

    }

}
