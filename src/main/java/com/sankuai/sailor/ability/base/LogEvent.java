/*
 * Writes one default-level tunnel log line made of the message followed by the extras map rendered
 * by CompassReporter.
 */
package com.sankuai.sailor.ability.base;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.compass.utils.CompassReporter;
import com.sankuai.sailor.infra.launcher.event.EventCallback;

import java.util.HashMap;

public final class LogEvent implements EventCallback {
    public final String message;
    public final HashMap extras;

    public LogEvent(String message, HashMap extras) {
        this.message = message;
        this.extras = extras;
    }

    @Override
    public final void onEvent() {
        String extrasLog = CompassReporter.toLogString(extras);
        // The rendered extras are appended directly to the message, with no separator added here.
        TunnelLogger.logDefault(message + extrasLog);
    }
}
