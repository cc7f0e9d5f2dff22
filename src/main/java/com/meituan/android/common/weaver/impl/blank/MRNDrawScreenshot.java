/*
 * Wraps the draw-based screenshot so that any Throwable from the parent is logged. The listener
 * then gets a failure with code -1 and no result, and the error does not propagate to the caller.
 */
package com.meituan.android.common.weaver.impl.blank;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import unnamed.ExceptionLogger;

public class MRNDrawScreenshot extends DrawScreenshot {

    @Override
    public void screenShot(@NonNull Window window, @NonNull View view, @NonNull Screenshot.ScreenshotDoneListener screenShotListener) {
        try {
            super.screenShot(window, view, screenShotListener);
        } catch (Throwable e) {
            ExceptionLogger.log("MRNDrawScreenshot@screenShot", e);
            screenShotListener.onScreenshotDone(-1, null);
        }
    }
}
