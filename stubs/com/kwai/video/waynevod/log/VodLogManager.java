// Stands in for the Kwai VOD player's VodLogManager (com.kwai.video.waynevod, not served by Maven):
// it keeps the logger and the two native log parameters it is given; no player runs here to log.
package com.kwai.video.waynevod.log;

import com.kwai.video.waynecommon.log.WayneLogger;

public final class VodLogManager {
    private static volatile WayneLogger logger;
    private static volatile com.kwai.video.hodor.KlogObserver.KlogParam hodorKlogParam;
    private static volatile com.kwai.video.player.KlogObserver.KlogParam aemonKlogParam;

    private VodLogManager() {
    }

    public static void setLogger(WayneLogger value) {
        logger = value;
    }

    public static void setHodorKlogParam(com.kwai.video.hodor.KlogObserver.KlogParam param) {
        hodorKlogParam = param;
    }

    public static void setAemonKlogParam(com.kwai.video.player.KlogObserver.KlogParam param) {
        aemonKlogParam = param;
    }
}
