package com.google.i18n.phonenumbers;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * The app's own helpers merged by the minified build under this libphonenumber name (the library
 * has no such class): a callback base whose subclasses answer u() or v(String) (arity given to
 * the constructor), Mach's bundle log (d, C info, p warning, e error), the launch count that the
 * home page's degrade reports carry (z at the splash, x once the home page settled, h to read),
 * Recce's layout direction (j, l, s, k), a number read from a loose value (w) and a URL scheme
 * check (A).
 */
public class a_2 {
    private static final String TAG = "MachBundle";
    private static final a_2 DIRECTION = new a_2(0);
    private static int launchCount;

    public final int arity;

    public a_2(int arity) {
        this.arity = arity;
    }

    /** Called when the holder's task is due; subclasses that take no value act here. */
    public void u() {
        // a holder that takes no call has nothing to do
    }

    /** Called with the value the holder waits for; subclasses that take a text act here. */
    public void v(String value) {
        // a holder that takes no text has nothing to do
    }

    public static void d(String message) {
        Log.i(TAG, message);
    }

    public static void C(String message) {
        Log.i(TAG, message);
    }

    public static void p(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /** A launch reached the splash screen; one that falls back to the native home waits on no bundle. */
    public static synchronized void z(boolean degraded) {
        if (!degraded) {
            launchCount++;
        }
    }

    /** The home page loaded or degraded: the launches counted so far are settled. */
    public static synchronized void x() {
        launchCount = 0;
    }

    /** Launches counted since the home page last settled. */
    public static synchronized int h() {
        return launchCount;
    }

    public static a_2 j() {
        return DIRECTION;
    }

    /** The context's layout direction, View.LAYOUT_DIRECTION_LTR or _RTL. */
    public int l(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection();
    }

    public boolean s(Context context) {
        return l(context) == View.LAYOUT_DIRECTION_RTL;
    }

    /** "rtl" or "ltr", as the app reports its layout direction to the pages. */
    public static String k(Context context) {
        return DIRECTION.s(context) ? "rtl" : "ltr";
    }

    /** The value as a long: numbers as they are, texts parsed; else the fallback. */
    public static long w(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /** Whether the URL names its scheme (http or https). */
    public static boolean A(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
