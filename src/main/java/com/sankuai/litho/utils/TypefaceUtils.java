/*
 * Applies a numeric font weight to a typeface after clamping it to 1..1000. On API 28+ this goes
 * through TypefaceWeightHelper; below that, weights up to 400 give NORMAL and higher weights give
 * BOLD, so 550 becomes BOLD.
 */
package com.sankuai.litho.utils;

import android.graphics.Typeface;
import android.os.Build;

import com.dianping.titans.js.jshandler.TypefaceWeightHelper;

public final class TypefaceUtils {
    public static Typeface applyFontWeight(Typeface base, int fontWeight) {
        fontWeight = Math.min(1000, Math.max(1, fontWeight));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return TypefaceWeightHelper.create(base, fontWeight);
        } else {
            return Typeface.create(base, fontWeight <= 400 ? Typeface.NORMAL : Typeface.BOLD);
        }
    }
}
