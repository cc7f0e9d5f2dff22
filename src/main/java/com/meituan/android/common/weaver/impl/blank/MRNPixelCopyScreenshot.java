/*
 * Wraps the PixelCopy-based screenshot, which needs API 26 or higher. Any Throwable from the
 * parent is logged and reported to the listener as code -1 with no result.
 */
package com.meituan.android.common.weaver.impl.blank;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;

import unnamed.ExceptionLogger;

@RequiresApi(api = Build.VERSION_CODES.O)
public class MRNPixelCopyScreenshot extends PixelCopyScreenshot {
    /**
     * This field is static and passed to the parent constructor, so every instance shares one
     * AutoLooper.
     */
    private static final AutoLooper sAutoLooper = new AutoLooper();

    public MRNPixelCopyScreenshot() {
        super(sAutoLooper);
    }

    @Override
    public void screenShot(@NonNull Window window, @NonNull View rootView, @NonNull Screenshot.ScreenshotDoneListener screenShotListener) {
        try {
            super.screenShot(window, rootView, screenShotListener);
        } catch (Throwable e) {
            ExceptionLogger.log("MRNPixelCopyScreenshot@screenShot", e);
            screenShotListener.onScreenshotDone(-1, null);
        }
    }
}
