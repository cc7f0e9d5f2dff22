// Stands in for the Kwai media player kit's DynamicInitializer (not served by Maven): whether the
// player's dynamically loaded native part finished its init. This host loads no player libraries
// (see dynamic.DynamicInitChecker), so it never has.
package com.kwai.video.ksmediaplayerkit.init;

public final class DynamicInitializer {
    private DynamicInitializer() {
    }

    public static boolean isInitComplete() {
        return false;
    }
}
