package com.meituan.android.recce.views.text;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * Font styles of Recce texts.
 */
public final class RecceTypefaceUtils {

    /**
     * The OpenType features of the fontVariant values, by bit: small-caps, oldstyle-nums,
     * lining-nums, tabular-nums, proportional-nums.
     */
    private static final String[] FONT_VARIANT_FEATURES = {"'smcp'", "'onum'", "'lnum'", "'tnum'", "'pnum'"};

    private RecceTypefaceUtils() {
    }

    /**
     * The font feature settings of a fontVariant bit set, comma-separated (bits 0 and 3 give
     * "'smcp', 'tnum'"), or null when no bit is set.
     */
    @Nullable
    public static String parseFontVariant(int fontVariant) {
        StringBuilder features = new StringBuilder();
        for (int i = 0; i < FONT_VARIANT_FEATURES.length; i++) {
            if ((fontVariant & (1 << i)) != 0) {
                if (features.length() > 0) {
                    features.append(", ");
                }
                features.append(FONT_VARIANT_FEATURES[i]);
            }
        }
        return features.length() == 0 ? null : features.toString();
    }

    /**
     * The typeface style of an italic flag and a font weight (bold from 600 up).
     */
    public static int typefaceStyle(boolean italic, int fontWeight) {
        boolean bold = fontWeight >= 600;
        if (bold && italic) {
            return Typeface.BOLD_ITALIC;
        }
        if (bold) {
            return Typeface.BOLD;
        }
        return italic ? Typeface.ITALIC : Typeface.NORMAL;
    }
}
