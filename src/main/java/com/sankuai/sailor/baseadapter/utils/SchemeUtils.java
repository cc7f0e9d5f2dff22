package com.sankuai.sailor.baseadapter.utils;

import android.content.Context;
import android.net.Uri;

import com.sankuai.waimai.foundation.router.RouterHelper;

/**
 * Opens a link's page inside the app: its target page through the router, as the link flow's
 * jump tasks open one. Handing the link back to the bridge activity would start the link flow
 * (and its guide request) again.
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    public static boolean handleScheme(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        RouterHelper.create().start(context, UriUtils.getTargetPageUrl(uri));
        return true;
    }
}
