// Stands in for the Kwai live player's LiveLogManager (com.kwai.video.waynelive, not served by
// Maven): it keeps the logger it is given; no live player runs here to log.
package com.kwai.video.waynelive.log;

import com.kwai.video.waynecommon.log.WayneLogger;

public final class LiveLogManager {
    private static volatile WayneLogger logger;

    private LiveLogManager() {
    }

    public static void setLogger(WayneLogger value) {
        logger = value;
    }
}
