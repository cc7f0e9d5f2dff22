// Stands in for Azeroth's TextUtils (com.kwai.middleware.azeroth, not served by Maven).
package com.kwai.middleware.azeroth.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }
}
