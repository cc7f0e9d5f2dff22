package com.sankuai.waimai.router;

import android.content.Context;

/**
 * Starts a URI through the router.
 */
public final class Router {

    private Router() {
    }

    public static void startUri(Context context, String uri) {
        a_2.i(context, uri);
    }
}
