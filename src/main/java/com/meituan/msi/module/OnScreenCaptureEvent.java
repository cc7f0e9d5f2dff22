package com.meituan.msi.module;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Sends onUserCaptureScreen when the user takes a screenshot of the container's activity (the
 * system tells of it from Android 14 on).
 */
public class OnScreenCaptureEvent extends ApiModule {

    private Activity activity;
    private Activity.ScreenCaptureCallback callback;

    @Override
    protected void onCreate(Context context) {
        Activity host = getActivity();
        if (host == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return;
        }
        callback = () -> dispatch(null, "onUserCaptureScreen");
        host.registerScreenCaptureCallback(host.getMainExecutor(), callback);
        activity = host;
    }

    @Override
    protected void onDestroy() {
        if (activity != null) {
            activity.unregisterScreenCaptureCallback(callback);
            activity = null;
            callback = null;
        }
    }
}
