// The app's number parsers, merged by the minified build under this ML Kit name: a text read as a
// float (h), an int (i) or a long (j); text that is no number gives the default (0 for h).
package com.google.mlkit.vision.text.internal;

public final class e {
    private e() {
    }

    public static float h(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException ex) {
            return 0f;
        }
    }

    public static int i(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static long j(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }
}
