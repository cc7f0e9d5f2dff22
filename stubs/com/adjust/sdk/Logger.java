// Stands in for Adjust's Logger: the SDK's log, written to android.util.Log under "Adjust".
package com.adjust.sdk;

import android.util.Log;

public class Logger {
    private final LogLevel level = LogLevel.INFO;

    public void debug(String message, Object... parameters) {
        if (level.ordinal() <= LogLevel.DEBUG.ordinal()) {
            Log.d("Adjust", String.format(message, parameters));
        }
    }
}
