/*
 * Static entry point that forwards a context and URL unchanged to RouterHelper.open.
 */
package com.sankuai.waimai.foundation.router;

import android.content.Context;

/**
 * Opens a page by URI.
 */
public final class RouterUtils {

    private RouterUtils() {
    }

    public static void open(Context context, String url) {
        RouterHelper.open(context, url);
    }
}
