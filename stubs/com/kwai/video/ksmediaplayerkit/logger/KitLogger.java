// Stands in for the Kwai media player kit's KitLogger (not served by Maven): a line of the kit's
// log, handed to KSMediaPlayerLogger under the tag "KitLogger" (the tag is this stand-in's own).
package com.kwai.video.ksmediaplayerkit.logger;

public final class KitLogger {
    private KitLogger() {
    }

    public static void log(String msg) {
        KSMediaPlayerLogger.log("KitLogger", msg);
    }
}
