package com.sankuai.xm.imui.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

/**
 * Links in IM messages.
 */
public final class LinkUtils {
    /**
     * Passes a long press on message text to the view holding it, so the bubble's own long press
     * (its message menu) still runs.
     */
    public static final View.OnLongClickListener DEFAULT_LONG_CLICK_LISTENER = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ViewParent parent = v.getParent();
            return parent instanceof View && ((View) parent).performLongClick();
        }
    };

    private LinkUtils() {
    }

    /**
     * Opens url with the app that handles it; a link nothing handles is left unopened.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
