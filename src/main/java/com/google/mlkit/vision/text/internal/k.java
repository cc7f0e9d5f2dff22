package com.google.mlkit.vision.text.internal;

/**
 * The app's URL helper, under the name the minified build gave it: f() tells whether a URL already
 * names its scheme (http or https), so the caller need not add one.
 */
public final class k {
    private k() {
    }

    public static boolean f(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
