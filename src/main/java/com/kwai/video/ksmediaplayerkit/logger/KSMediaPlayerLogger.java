package com.kwai.video.ksmediaplayerkit.logger;

import android.util.Log;

/**
 * The media player kit's log: lines go to the callback that the app sets (LogConfig hands them
 * to its own log listener), or to the system log while none is set.
 */
public final class KSMediaPlayerLogger {

    public interface Callback {
        void debug(String tag, String msg, Exception exception);

        void info(String tag, String msg, Exception exception);

        void error(String tag, String msg, Exception exception);
    }

    private static volatile Callback callback;

    private KSMediaPlayerLogger() {
    }

    public static void setCallback(Callback value) {
        callback = value;
    }

    public static void debug(String tag, String msg) {
        Callback current = callback;
        if (current != null) {
            current.debug(tag, msg, null);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Callback current = callback;
        if (current != null) {
            current.info(tag, msg, null);
        } else {
            Log.i(tag, msg);
        }
    }

    /** A line of the kit's own log, at info level. */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg, Exception exception) {
        Callback current = callback;
        if (current != null) {
            current.error(tag, msg, exception);
        } else {
            Log.e(tag, msg, exception);
        }
    }
}
