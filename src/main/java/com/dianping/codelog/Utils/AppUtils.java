package com.dianping.codelog.Utils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

/**
 * App-wide checks.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** True in a debuggable build of the app. */
    public static boolean isDebug() {
        return UtilsHelper.isDebuggable(SecurityHelper.getContext());
    }
}
