// Stands in for the Facebook SDK's CodelessManager under its minified name: h(enabled) is
// updateAppIndexing, which keeps whether the server has app indexing on.
package com.facebook.appevents.codeless;

public final class b {
    private static volatile boolean appIndexingEnabled;

    private b() {
    }

    public static void h(boolean enabled) {
        appIndexingEnabled = enabled;
    }
}
