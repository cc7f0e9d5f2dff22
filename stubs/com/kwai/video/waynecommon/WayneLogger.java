// Stands in for the Kwai player's common WayneLogger (com.kwai.video.waynecommon, not served by
// Maven): lines go to the Android log at info level.
package com.kwai.video.waynecommon;

import android.util.Log;

public final class WayneLogger {
    private WayneLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
