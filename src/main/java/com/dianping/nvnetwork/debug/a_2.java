package com.dianping.nvnetwork.debug;

import android.content.Context;

import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;

/**
 * Short names of {@link DebugUtils}'s members.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, Throwable error) {
        DebugUtils.logError(tag, error);
    }

    public static void i(String tag, String message) {
        DebugUtils.logWarning(tag, message);
    }

    public static String h(Context context, String filePath) {
        return DebugUtils.readAssetText(context, filePath);
    }

    public static IRegionInfoService d() {
        return DebugUtils.getRegionInfoService();
    }
}
