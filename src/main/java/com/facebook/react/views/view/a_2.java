package com.facebook.react.views.view;

import java.util.Collection;

/**
 * The app's collection helper that the minified build put under this React Native name.
 */
public final class a_2 {

    private a_2() {
    }

    /** Whether the collection is null or empty. */
    public static boolean f(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
