/*
 * Skips the rest of the countdown on the liveness confirm screen. It resets timeoutMillis, cancels
 * and clears the activity's timer, and restores the plain confirm text. If the camera permission
 * is granted it confirms the privacy protocol and completes detection; otherwise it requests the
 * permission with code 1001, just as CountdownTimerListener.onFinish does.
 */
package com.sankuai.globalpay.feature.liveness;

import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class RetryClickListener implements View.OnClickListener {
    public final LivenessDetectionConfirmActivity activity;

    public RetryClickListener(LivenessDetectionConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        LivenessDetectionConfirmActivity activity = this.activity;
        activity.timeoutMillis = 0L;
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        activity.countDownTimer = null;
        activity.getCountdownView().setText(activity.getConfirmText());
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            ProtocolConfirmHelper.confirmProtocol(activity);
            activity.completeDetection();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1001);
        }
    }
}
