// Stands in for Facebook's SoLoader (native library loader). This JVM loads no Android native
// libraries; its set-up, under the short name the minified callers use, only records the
// application.
package com.facebook.soloader;

import android.app.Application;

public class SoLoader {
    private static volatile Application application;

    /** init: remembers the application whose libraries would be loaded. */
    public static void a(Application app) {
        application = app;
    }
}
