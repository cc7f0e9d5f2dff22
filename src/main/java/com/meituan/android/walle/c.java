package com.meituan.android.walle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.cipstorage.CipStorage;

/**
 * Helpers of the home page's new-user card: a title's text and colour, and whether a coupon
 * package's animation of a given type has been shown already (kept on the device, so each plays
 * once).
 */
public final class c {

    private static final String CHANNEL = "sailor_new_user_animation";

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
}
