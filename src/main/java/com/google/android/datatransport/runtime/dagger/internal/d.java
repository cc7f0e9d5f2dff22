package com.google.android.datatransport.runtime.dagger.internal;

import android.util.Log;

import java.math.BigInteger;
import java.util.IllegalFormatException;

/**
 * The app's own helpers that the minified build merged under this Dagger name: the IM log (j debug,
 * v info, z warning, l error, k and m with the error that was caught, A and w with a tag and a
 * method) and the hexadecimal numbers and masks of url_set_id (u, t).
 * An instance is the IM's injected configuration, made with its kind.
 */
public class d {
    private static final String TAG = "IMLog";

    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "d{kind=" + kind + "}";
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }

    public static void j(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void v(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void z(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void l(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void k(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void m(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void A(String tag, String method, String message, Object... args) {
        Log.e(TAG, tag + "::" + method + " " + format(message, args));
    }

    public static void w(String tag, String method, String message, Object... args) {
        Log.w(TAG, tag + "::" + method + " " + format(message, args));
    }

    /** The hexadecimal text as a number; throws NumberFormatException when it is not one. */
    public static int u(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }

    /** The hexadecimal mask as its binary digits, "" for an empty mask. */
    public static String t(String hexMask) {
        if (hexMask == null || hexMask.trim().isEmpty()) {
            return "";
        }
        return new BigInteger(hexMask.trim(), 16).toString(2);
    }
}
