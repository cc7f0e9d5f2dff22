package com.dianping.titans.js.jshandler;

import android.graphics.Typeface;

/**
 * A typeface of the given weight (100 to 1000), from the family of the given one.
 */
public final class TypefaceWeightHelper {
    private TypefaceWeightHelper() {
    }

    public static Typeface create(Typeface family, int weight) {
        int clamped = Math.max(1, Math.min(1000, weight));
        boolean italic = family != null && family.isItalic();
        return Typeface.create(family, clamped, italic);
    }
}
