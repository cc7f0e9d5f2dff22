// The app's own text and log helpers, merged by the minified build under this ZXing name (a class
// that ZXing itself does not have): j() tells an empty text, t() logs under a tag, n() logs a
// line of the pay pages, u() logs an event with its attributes, s() an event of a Mach bundle
// under its name, r() a script error of a Mach bundle's render with its attributes; and ZXing's
// Data Matrix HighLevelEncoder helpers, whose own class is not public: f() counts digits in a
// row, k() and l() test a character, o() picks the encodation for the rest of the message, i()
// refuses a character.
// An instance is the image check's loader of its HttpURLConnection model: it opens the model's URL
// over a plain HttpURLConnection.
package com.google.zxing.datamatrix.encoder;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.ImageLoaderFactory;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class f implements ImageLoaderFactory {
    @Override
    public InputStream open(Object model) throws IOException {
        return new ByteArrayInputStream(Picasso.download(String.valueOf(model)));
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

    public static void s(String event, MPBundle bundle) {
        Map<String, Object> attributes = new HashMap<>();
        if (bundle != null) {
            attributes.put("bundleName", bundle.getBundleName());
        }
        u(event, attributes);
    }

    public static void r(MPBundle bundle, Map<String, Object> attributes) {
        Map<String, Object> all = new HashMap<>(attributes);
        if (bundle != null) {
            all.put("bundleName", bundle.getBundleName());
        }
        u("onJsError", all);
    }

    public static int f(int startPos, CharSequence message) {
        return HighLevelEncoder.determineConsecutiveDigitCount(message, startPos);
    }

    public static boolean k(char ch) {
        return HighLevelEncoder.isDigit(ch);
    }

    public static boolean l(char ch) {
        return HighLevelEncoder.isExtendedASCII(ch);
    }

    public static int o(int startPos, int currentMode, CharSequence message) {
        return HighLevelEncoder.lookAheadTest(message, startPos, currentMode);
    }

    public static void i(char ch) {
        HighLevelEncoder.illegalCharacter(ch);
    }
}
