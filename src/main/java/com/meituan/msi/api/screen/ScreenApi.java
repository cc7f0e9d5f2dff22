/*
 * Controls the screen for the calling page through its activity window: keeping it on, reading
 * brightness and setting brightness. Keep-on and brightness changes are window attributes, so they
 * need an activity and apply only to that window. Reading brightness falls back to the system
 * setting when the window has no value of its own.
 */
package com.meituan.msi.api.screen;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class ScreenApi implements IMsiApi {

    /**
     * 设置是否保持常亮状态
     */
    @MsiApiMethod(name = "setKeepScreenOn", request = KeepScreenOnParam.class, onUiThread = true)
    public void setKeepScreenOn(KeepScreenOnParam param, ApiCallback callback) {
        Activity activity = callback.getActivity();
        // Without an activity or window there is no flag to set, so the call fails before param is
        // read.
        if (activity == null || activity.getWindow() == null) {
            callback.onError("activity is null", ApiErrors.of(58999));
            return;
        }
        // Unboxing keepScreenOn here relies on the checker rejecting a null value.
        if (param.keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    /**
     * 获取屏幕亮度
     */
    @MsiApiMethod(name = "getScreenBrightness", response = ScreenBrightnessResponse.class, onUiThread = true)
    public void getScreenBrightness(ApiCallback callback) {
        ScreenBrightnessResponse response = new ScreenBrightnessResponse();
        Activity activity = callback.getActivity();
        // A missing window counts as no override, so the system setting is read below.
        float own = activity == null || activity.getWindow() == null
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : activity.getWindow().getAttributes().screenBrightness;
        // A negative window value (BRIGHTNESS_OVERRIDE_NONE is -1) means the page follows the
        // system; 0 to 1 is the page's own override.
        if (own >= 0) {
            response.value = own;
        } else {
            // The page follows the system: the system setting runs from 0 to 255.
            int system = Settings.System.getInt(callback.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
            // E.g. a system value of 128 gives 128 / 255 ≈ 0.50, and a missing setting falls back
            // to 255, giving 1.0.
            response.value = system / 255f;
        }
        callback.onSuccess(response);
    }

    /**
     * 设置屏幕亮度，只作用于当前页面
     */
    @MsiApiMethod(name = "setScreenBrightness", request = ScreenBrightnessParam.class, onUiThread = true)
    public void setScreenBrightness(ScreenBrightnessParam param, ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null || activity.getWindow() == null) {
            callback.onError("activity is null", ApiErrors.of(58999));
            return;
        }
        float value = param.value;
        // Values such as 1.5 or -0.1 are rejected before the window is touched.
        if (value < 0 || value > 1) {
            callback.onError("value must be between 0 and 1", ApiErrors.of(57992));
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = value;
        // The attributes must be written back with setAttributes; changing the returned object
        // alone does not update the window.
        activity.getWindow().setAttributes(attributes);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
