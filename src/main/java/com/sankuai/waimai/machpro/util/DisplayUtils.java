/*
 * Returns the screen width in pixels from the system display metrics, so callers need no context.
 */
package com.sankuai.waimai.machpro.util;

import android.content.res.Resources;

/**
 * Screen size of MachPro pages.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
