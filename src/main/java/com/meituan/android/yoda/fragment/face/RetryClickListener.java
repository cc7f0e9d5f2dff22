/*
 * Click handler chosen by mode: mode 0 takes the outer fragment of a RequestCallback, marks its
 * dialog as showing, reports one retry and restarts detection, while any other mode passes target
 * and the view to IncomingFloatBanner.c.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.incomingbanner.IncomingFloatBanner;

public final class RetryClickListener implements View.OnClickListener {

    public final int mode;

    public final Object target;

    public RetryClickListener(Object target,int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:{
                FaceDetectionSubFragment2 fragment = ((FaceDetectionSubFragment2$RequestCallback) target)
                        .this$0;
                // Unlike ResetRetryRunnable, this path leaves the dialog open and the retry
                // counters unchanged.
                fragment.dialogShowing = true;
                fragment.getMonitor().reportEvent("yoda_face_verify_retry_once");
                fragment.restartDetection();
                break;
            }
            default:{
                IncomingFloatBanner.c((IncomingFloatBanner) target,view);
                break;
            }
        }
    }
}
