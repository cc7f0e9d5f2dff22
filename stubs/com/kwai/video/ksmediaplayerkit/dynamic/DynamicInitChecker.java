// Stands in for the Kwai media player kit's DynamicInitChecker (not served by Maven): whether the
// player's native libraries were set up from a downloaded package. This host loads no player
// libraries, so they never were.
package com.kwai.video.ksmediaplayerkit.dynamic;

public final class DynamicInitChecker {
    private DynamicInitChecker() {
    }

    public static boolean isDynamicInit() {
        return false;
    }
}
