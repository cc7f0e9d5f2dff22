package com.dianping.nvnetwork.debug;

import android.content.Context;

/**
 * The KSI switch of a page, as {@link HornConfigUtils} reads it.
 */
public final class DebugSwitch {
    private DebugSwitch() {
    }

    public static boolean isKsiEnabled(Context context, String bundleName) {
        return HornConfigUtils.isKsiEnabled(context, bundleName);
    }
}
