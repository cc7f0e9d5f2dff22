/*
 * Sends log strings to the listener returned by e.c(), packed into a stats map under the key
 * MTVOD_REPORTER_LOG with an empty tags map. Each method does nothing when that lookup returns
 * null; reportLogV routes to onPlayerStepV instead of onPlayerStep.
 */
package com.sankuai.meituan.player.report.api;

import com.bumptech.glide.load.engine.e;

import java.util.AbstractMap;
import java.util.HashMap;

public final class MTVodReportHandlerUtils {

    public static void reportLog(Object player, String logString) {
        // The listener is looked up on every call, so a listener set or cleared later takes effect
        // on the next log.
        PlayerReportListener listener = e.c();
        if (listener != null) {
            AbstractMap<String, Object> innerMap = new HashMap<String, Object>() {};
            innerMap.put("MTVOD_REPORTER_LOG", logString);
            // Tags are always an empty map here; all content travels in the stats map.
            listener.onPlayerStep(player, innerMap, new HashMap<String, Object>());
        }
    }

    public static void reportLogWithExtras(final Object player, String logString, HashMap extras) {
        PlayerReportListener listener = e.c();
        if (listener != null) {
            AbstractMap<String, Object> innerMap = new HashMap<String, Object>() {};
            innerMap.put("MTVOD_REPORTER_LOG", logString);
            // Extras are copied after the log string, so an extras entry keyed MTVOD_REPORTER_LOG
            // replaces the log text; a null extras map makes HashMap.putAll throw.
            innerMap.putAll(extras);
            listener.onPlayerStep(player, innerMap, new HashMap<String, Object>());
        }
    }

    public static void reportLogV(final Object player, final String str) {
        PlayerReportListener listener = e.c();
        if (listener != null) {
            HashMap<String, Object> statsMap = new HashMap<String, Object>() {};
            statsMap.put("MTVOD_REPORTER_LOG", str);
            // Same map layout as reportLog, but delivered through the V variant of the step
            // callback.
            listener.onPlayerStepV(player, statsMap, new HashMap<String, Object>());
        }
    }
}
