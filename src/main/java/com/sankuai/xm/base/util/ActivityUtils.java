/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, tells whether an
 * activity is still usable, and tests whether an Intent has a handler. findActivity and c only
 * delegate to getActivity, and isActivityValid only delegates to isValid.
 */
package com.sankuai.xm.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * The activity behind a context, and whether it can still show anything.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity a context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            // Stops when a wrapper reports itself as its own base, which would otherwise loop
            // forever; a context that is not a wrapper also ends the walk with null.
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity c(Context context) {
        return getActivity(context);
    }

    /** Neither null, finishing nor destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isValid(activity);
    }

    public static boolean canResolveActivity(Context context, Intent intent) {
        // resolveActivity gives null when nothing installed handles the intent; a null context or
        // intent returns false without calling it.
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
