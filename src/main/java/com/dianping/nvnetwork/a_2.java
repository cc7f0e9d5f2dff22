package com.dianping.nvnetwork;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app runs as a debuggable build, read from the context the network layer was
 * initialised with (the pay redirect only follows its diagnosis link then).
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean g() {
        Context context = NVGlobal.context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
