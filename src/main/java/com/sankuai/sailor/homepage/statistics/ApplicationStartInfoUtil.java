/*
 * Calls getLaunchMode on the supplied ApplicationStartInfo, returning nothing to the caller.
 */
package com.sankuai.sailor.homepage.statistics;

import android.app.ApplicationStartInfo;

public final class ApplicationStartInfoUtil {
    public static void logLaunchMode(ApplicationStartInfo info) {
            info.getLaunchMode();
    }
}
