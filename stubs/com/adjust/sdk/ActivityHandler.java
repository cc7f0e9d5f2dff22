// Stands in for Adjust's ActivityHandler, the SDK's engine. Attribution and tracking need
// Adjust's servers, which no run here reaches: the engine keeps what the app hands it (config,
// callback parameters, push token, events, sharing and enabled state) and answers no adid and no
// attribution.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityHandler {
    final AdjustConfig config;
    final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    final Map<String, String> globalCallbackParameters = new LinkedHashMap<>();
    final List<AdjustEvent> trackedEvents = new ArrayList<>();
    final List<AdjustThirdPartySharing> thirdPartySharing = new ArrayList<>();
    boolean enabled = true;
    boolean foreground;
    String pushToken;

    ActivityHandler(AdjustConfig config) {
        this.config = config;
    }

    void trackEvent(AdjustEvent event) {
        if (!enabled) {
            return;
        }
        trackedEvents.add(event);
        if (config.logLevel.ordinal() <= LogLevel.DEBUG.ordinal()) {
            Log.d("Adjust", "Event tracked: " + event.eventToken);
        }
    }

    void onResume() {
        foreground = true;
    }

    /** Records a third-party sharing setting. */
    public static void U(AdjustThirdPartySharing sharing, ActivityHandler handler) {
        handler.thirdPartySharing.add(sharing);
    }

    /** Turns tracking on or off. */
    public static void Z(ActivityHandler handler, boolean enabled) {
        handler.enabled = enabled;
    }
}
