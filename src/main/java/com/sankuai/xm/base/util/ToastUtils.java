/*
 * Shows toasts from a resource id or text, by default short. Every public entry ends in showText,
 * which shows the toast at once on the main thread and otherwise posts it to a main-looper
 * Handler. A null context or null text shows nothing.
 */
package com.sankuai.xm.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts of the IM SDK, shown on the main thread whatever thread asks.
 */
public final class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(int resId, Context context) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId, Context context) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, Context context) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // The resource is resolved on the caller's thread before any hand-off to the main thread,
        // so an unknown id throws here, in the caller.
        showText(context, context.getString(resId), duration);
    }

    /** The type (-1 failure, 0 success) does not change how the text shows. */
    public static void showToast(Context context, int type, String text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    private static void showText(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        });
    }
}
