// Stands in for the Kwai player's utility TextUtils (com.yxcorp.utility, not served by Maven).
package com.yxcorp.utility;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }
}
