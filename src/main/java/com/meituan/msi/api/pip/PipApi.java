/*
 * Takes the caller's activity, checks the device's picture-in-picture feature, and asks the
 * activity to enter the mode with default parameters. Success is answered only when the platform
 * call reports that the activity entered the mode.
 */
package com.meituan.msi.api.pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Puts the container's activity in picture-in-picture mode, where the device supports it.
 */
public class PipApi implements IMsiApi {

    @MsiApiMethod(name = "enterPictureInPicture", onUiThread = true)
    public void enterPictureInPicture(ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("no activity to put in picture-in-picture", ApiErrors.of(57992));
            return;
        }
        // Devices without the feature get an error before the enter call is tried.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            callback.onError("picture-in-picture is not supported on this device", ApiErrors.of(57992));
            return;
        }
        // The empty builder leaves every parameter at the platform default. A false return from
        // the call becomes an error rather than a success.
        if (activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build())) {
            callback.onSuccess(EmptyResponse.INSTANCE);
        } else {
            callback.onError("the activity did not enter picture-in-picture", ApiErrors.of(57992));
        }
    }
}
