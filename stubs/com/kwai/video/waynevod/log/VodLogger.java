// Stands in for the Kwai player's VodLogger (com.kwai.video.waynevod.log, not served by Maven):
// error lines go to the Android log under the given tag.
package com.kwai.video.waynevod.log;

import android.util.Log;

public final class VodLogger {
    private VodLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
