package com.sankuai.waimai.foundation.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a page by URI with extras.
 */
public final class Router {

    private Router() {
    }

    public static void open(Context context, String url, Bundle extras) {
        RouterHelper.open(context, url, extras);
    }
}
