package com.google.android.datatransport.runtime.logging;

import android.net.Uri;

/**
 * The app's helpers that the minified build put under this transport name: the Mach bundle that a
 * page link names (h).
 */
public class a_2 {

    /** The link's mach_bundle_name, or null when there is no link or it names no bundle. */
    public static String h(Uri uri) {
        return uri == null ? null : uri.getQueryParameter("mach_bundle_name");
    }
}
