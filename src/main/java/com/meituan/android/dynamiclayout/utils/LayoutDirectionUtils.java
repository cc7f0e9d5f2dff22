package com.meituan.android.dynamiclayout.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

import java.util.HashMap;

public final class LayoutDirectionUtils {

    private LayoutDirectionUtils() {
    }

    public static boolean isRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The pairs of a "key=value&key=value" text, each part URL-decoded; a part without '=' maps
     * its key to "". Never null.
     */
    public static HashMap parseQuery(String query) {
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(Uri.decode(key), Uri.decode(value));
        }
        return result;
    }

    /**
     * A node's view hears about changes only while it is attached to a window.
     */
    public static boolean shouldNotify(View view, VirtualNodeBase node) {
        return view != null && node != null && view.isAttachedToWindow();
    }
}
