package com.meituan.android.walle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.kmp.design.DesignResolvedData;
import com.sankuai.kmp.design.DesignTokensProvider;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the home page's new-user card: a title's text and colour, and whether a coupon
 * package's animation of a given type has been shown already (kept on the device, so each plays
 * once); and the Mach animator's reading of a style's pivot and transform functions.
 */
public final class c {

    private static final String CHANNEL = "sailor_new_user_animation";
    private static final Pattern FUNCTION = Pattern.compile("[A-Za-z]+\\([^)]*\\)");

    private c() {
    }

    /** Sets the text, and the colour when it is a valid colour string; a bad colour keeps the old. */
    public static void n(TextView textView, String text, String color) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        if (!TextUtils.isEmpty(color)) {
            try {
                textView.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // not a colour: the view keeps its colour
            }
        }
    }

    /** Whether the animation of this type has been shown for the coupon package. */
    public static boolean d(String animationType, String couponPackageId) {
        CipStorage storage = storage();
        return storage != null && storage.getBoolean(key(animationType, couponPackageId), false);
    }

    /** Notes that the animation of this type has been shown for the coupon package. */
    public static void b(String animationType, String couponPackageId) {
        CipStorage storage = storage();
        if (storage != null) {
            storage.setBoolean(key(animationType, couponPackageId), true);
        }
    }

    private static String key(String animationType, String couponPackageId) {
        return animationType + "_" + couponPackageId;
    }

    private static CipStorage storage() {
        Context context = AuroraApplication.getInstance();
        return context != null ? CipStorage.getInstance(context, 2, CHANNEL) : null;
    }

    /** A pivot given as a share of the size: "30%" gives 0.3, "0.3" gives 0.3. */
    public static float j(String value) {
        String s = value.trim();
        if (s.endsWith("%")) {
            return DensityUtils2.getFloatValue(s.substring(0, s.length() - 1)) / 100f;
        }
        return DensityUtils2.getFloatValue(s);
    }

    /** The functions of a transform, e.g. "translate(10,20) scale(2)" gives the two calls. */
    public static String[] l(String transform) {
        List<String> functions = new ArrayList<>();
        Matcher matcher = FUNCTION.matcher(transform);
        while (matcher.find()) {
            functions.add(matcher.group());
        }
        return functions.toArray(new String[0]);
    }

    /** A transform function's name, e.g. "scale" of "scale(2)". */
    public static String g(String function) {
        int open = function.indexOf('(');
        return (open < 0 ? function : function.substring(0, open)).trim();
    }

    /**
     * A transform function's values, two for the two-axis "translate" and "scale" (one given
     * value serves both scales; a missing translation is 0), read as lengths or as numbers.
     */
    public static float[] h(String function, boolean length) {
        int open = function.indexOf('(');
        int close = function.lastIndexOf(')');
        String[] args = function.substring(open + 1, close < 0 ? function.length() : close).split(",");
        String name = g(function);
        boolean twoAxes = "translate".equals(name) || "scale".equals(name);
        float[] values = new float[twoAxes ? 2 : 1];
        values[0] = m(args[0], length);
        if (twoAxes) {
            values[1] = args.length > 1 ? m(args[1], length) : ("scale".equals(name) ? values[0] : 0f);
        }
        return values;
    }

    /** One transform value: a length in dp (or "px") made pixels, else a number ("45deg" gives 45). */
    public static float m(String value, boolean length) {
        String s = value.trim();
        if (length) {
            return DensityUtils2.toPixel(s);
        }
        if (s.endsWith("deg")) {
            s = s.substring(0, s.length() - 3);
        }
        return DensityUtils2.getFloatValue(s);
    }

    /** Injects the KMP design tokens, the data Sailor has resolved for its theme. */
    public static void e() {
        DesignTokensProvider.INSTANCE.setAdapter(DesignResolvedData.INSTANCE);
    }
}
