/*
 * Serves vibrateShort and vibrateLong with one-shot vibrations of 15 and 400 ms through the system
 * Vibrator. vibrateShort turns its type into an amplitude, while vibrateLong always uses the
 * default amplitude; both fail when the device has no vibrator.
 */
package com.meituan.msi.api.vibrate;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class VibrateApi implements IMsiApi {

    private static final long SHORT_MILLIS = 15;
    private static final long LONG_MILLIS = 400;

    /**
     * 短时间振动（15ms）
     */
    @MsiApiMethod(name = "vibrateShort", request = VibrateShortParam.class)
    public void vibrateShort(VibrateShortParam param, ApiCallback callback) {
        // A null param or type falls through to the default amplitude.
        vibrate(callback, SHORT_MILLIS, amplitude(param == null ? null : param.type));
    }

    /**
     * 长时间振动（400ms）
     */
    @MsiApiMethod(name = "vibrateLong")
    public void vibrateLong(ApiCallback callback) {
        vibrate(callback, LONG_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * Maps types to amplitudes on the 1 to 255 scale; any other string, including a different case
     * such as "Heavy", gets the default.
     */
    private static int amplitude(String type) {
        if ("heavy".equals(type)) {
            return 255;
        }
        if ("medium".equals(type)) {
            return 160;
        }
        if ("light".equals(type)) {
            return 60;
        }
        return VibrationEffect.DEFAULT_AMPLITUDE;
    }

    private static void vibrate(ApiCallback callback, long millis, int amplitude) {
        Vibrator vibrator = (Vibrator) callback.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator get an error instead of a silent success.
        if (vibrator == null || !vibrator.hasVibrator()) {
            callback.onError("vibrator not available", ApiErrors.of(58999));
            return;
        }
        // Below API 26 there is no amplitude control, so only the duration takes effect and type
        // has no effect.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, amplitude));
        } else {
            vibrator.vibrate(millis);
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
