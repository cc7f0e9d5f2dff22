package com.facebook.litho.config;

/**
 * Stands in for Litho's ComponentsConfiguration under its minified name: switches of the renderer
 * that the app sets at start (b, d) and mount code reads (a).
 */
public final class a_2 {
    public static boolean a;
    public static boolean b;
    public static boolean d;

    private a_2() {
    }
}
