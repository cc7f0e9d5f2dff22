/*
 * Starts a view intent for a uri and tells whether an activity was started: false for null input
 * or when no activity takes the uri.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * Opens a link: the app's own pages first (the bridge activity takes the app's schemes), any
 * other handler on the device otherwise.
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    public static boolean handleScheme(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent inApp = new Intent(intent).setPackage(context.getPackageName());
        try {
            // The copy limited to this app's package is used when it resolves; otherwise the plain
            // intent goes to any handler.
            if (inApp.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(inApp);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            TunnelLogger.logRawTagged("SchemeUtils", "no page for " + uri);
            return false;
        }
    }
}
