package com.google.android.datatransport.runtime.logging;

import android.net.Uri;
import android.util.Log;

/**
 * The app's helpers that the minified build put under this transport name: the Mach bundle that a
 * page link names (h), and a debug line with one argument (a).
 */
public class a_2 {

    /** The link's mach_bundle_name, or null when there is no link or it names no bundle. */
    public static String h(Uri uri) {
        return uri == null ? null : uri.getQueryParameter("mach_bundle_name");
    }

    /** Logs the message, formatted with its one argument, at debug level under the tag. */
    public static void a(Object arg, String tag, String format) {
        Log.d(tag, String.format(format, arg));
    }
}
