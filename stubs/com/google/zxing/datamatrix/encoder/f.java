// The app's own text and log helpers, merged by the minified build under this ZXing name (a class
// that ZXing itself does not have): j() tells an empty text, t() logs under a tag, n() logs a
// line of the pay pages, u() logs an event with its attributes.
package com.google.zxing.datamatrix.encoder;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class f {
    private f() {
    }

    public static boolean j(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static void t(String tag, String message) {
        Log.i(tag, message);
    }

    public static void n(String message) {
        Log.i("GlobalPay", message);
    }

    public static void u(String event, Map<String, ?> attributes) {
        Log.i("SailorEvent", event + " " + attributes);
    }
}
