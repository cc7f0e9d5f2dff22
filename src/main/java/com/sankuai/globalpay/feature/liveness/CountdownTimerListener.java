/*
 * Runs the confirm button countdown on the liveness confirm screen, ticking once per second. Each
 * tick stores the remaining time in the activity and shows it next to the confirm text. On finish
 * it clears the timer, then either confirms the privacy protocol and completes detection, or asks
 * for the camera permission.
 */
package com.sankuai.globalpay.feature.liveness;

import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public final class CountdownTimerListener extends CountDownTimer {
    public final LivenessDetectionConfirmActivity activity;

    public CountdownTimerListener(long total, LivenessDetectionConfirmActivity activity) {
        super(total, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        LivenessDetectionConfirmActivity activity = this.activity;
        activity.timeoutMillis = 0L;
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        activity.countDownTimer = null;
        activity.getCountdownView().setText(activity.getConfirmText());
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED) {
            ProtocolConfirmHelper.confirmProtocol(activity);
            activity.completeDetection();
        } else {
            // Request code 1001 is the same value RetryClickListener uses.
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            "android.permission.CAMERA"},
                    1001);
        }
    }

    @Override
    public final void onTick(long ms) {
        LivenessDetectionConfirmActivity activity = this.activity;
        activity.timeoutMillis = ms;
        // Integer division drops the partial second, so 1 is added: 4300 ms shows 5 and 300 ms
        // shows 1.
        int totalSeconds = (int) (ms / 1000);
        activity.getCountdownView().setText(
                String.format(
                        Locale.getDefault(),
                        "%s (%ds)",
                        activity.getConfirmText(),
                        totalSeconds + 1));
    }
}
