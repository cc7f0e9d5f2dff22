// The app's own holder of its Application and a list check, merged by the minified build under
// this React Native package name.
package com.facebook.react.modules.storage;

import android.app.Application;

import java.util.Collection;

public final class b {
    private static volatile Application application;

    private b() {
    }

    /** Keeps the application, for storage and network set up at launch. */
    public static void b(Application app) {
        application = app;
    }

    /** The application kept at launch. */
    public static Application i() {
        return application;
    }

    /** Whether the collection is null or empty. */
    public static boolean x(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
