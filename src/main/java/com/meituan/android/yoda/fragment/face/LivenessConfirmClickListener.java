/*
 * Click handler chosen by mode. Mode 0 posts a ResetRetryRunnable for the fragment to its main
 * handler, which resets the retry counters and restarts detection. Any other mode treats the
 * object as a LivenessDetectionConfirmActivity, sends an MC log event, cancels detection and
 * finishes the activity.
 */
package com.meituan.android.yoda.fragment.face;

import android.app.Activity;
import android.view.View;

import com.sankuai.globalpay.feature.liveness.LivenessDetectionConfirmActivity;
import com.sankuai.globalpay.service.report.type.Lx;

public final class LivenessConfirmClickListener implements View.OnClickListener {

    public final Object fragmentOrInstance;

    public final int mode;

    public LivenessConfirmClickListener(Object fragmentOrInstance, int mode) {
        this.mode = mode;
        this.fragmentOrInstance = fragmentOrInstance;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) fragmentOrInstance;
                fragment.mainHandler.post(new ResetRetryRunnable(fragment, 0));
                return;
            default:
                Activity activity = (LivenessDetectionConfirmActivity) fragmentOrInstance;
                final Lx builder = Lx.create();
                builder.setLogType(Lx.LogType.MC);
                builder.setBid("b_forex_pay_cuhgkgnp_mc");
                builder.setCid("c_forex_pay_lh9rg1xk");
                // The event is sent before cancelDetection and finish, so it goes out while the
                // activity is still open.
                builder.send();
                LivenessDetectionConfirmActivity.cancelDetection();
                activity.finish();
                return;
        }
    }


}
