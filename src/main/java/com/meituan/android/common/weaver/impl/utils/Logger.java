package com.meituan.android.common.weaver.impl.utils;

import android.util.Log;
import android.view.View;

/**
 * The first-screen module's log: the given parts joined into one line under the "FFP" tag. Full
 * logs (level 1 and up) are written only when that level is switched on.
 */
public final class Logger {
    private static final String TAG = "FFP";
    private static final Logger INSTANCE = new Logger();

    public volatile int fullLogLevel;

    private Logger() {
    }

    public static Logger getLogger() {
        return INSTANCE;
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public void d(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public void i(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public boolean isFullLogEnabled(int level) {
        return fullLogLevel >= level;
    }

    /**
     * Logs the result of one pass of a checker.
     */
    public void afterOnePiece(Object checker) {
        if (isFullLogEnabled(1)) {
            d("afterOnePiece ", checker);
        }
    }

    public static String getViewInfo(View view) {
        if (view == null) {
            return "null";
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return view.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(view))
                + " [" + loc[0] + "," + loc[1] + "," + view.getWidth() + "x" + view.getHeight() + "]";
    }

    public static String getVirtualNodeInfo(Object node) {
        return node == null ? "null" : node.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(node)) + " " + node;
    }

    public static String getNodeInfo(Object node) {
        return node instanceof View ? getViewInfo((View) node) : getVirtualNodeInfo(node);
    }
}
