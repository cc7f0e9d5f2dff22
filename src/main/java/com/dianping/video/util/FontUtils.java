package com.dianping.video.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.sankuai.sailor.typeface.FontResIds;

/**
 * The typefaces of money amounts: the currency symbol in the Meituan symbol font of the assets
 * (the one dynamic layout's symbol text uses), the number in the digital-display font. Either is
 * null when the app does not hold its font, and the view keeps its own.
 */
public final class FontUtils {
    private static final String SYMBOL_FONT = "fonts/meituansymbol-Regular.ttf";

    private static Typeface symbolTypeface;
    private static Typeface numberTypeface;

    private FontUtils() {
    }

    public static Typeface getSymbolTypeface(Context context) {
        if (symbolTypeface == null && context != null) {
            try {
                symbolTypeface = Typeface.createFromAsset(context.getAssets(), SYMBOL_FONT);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return symbolTypeface;
    }

    public static Typeface getNumberTypeface(Context context) {
        if (numberTypeface == null && context != null) {
            try {
                numberTypeface = context.getResources().getFont(FontResIds.kt_digital_display_regular);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return numberTypeface;
    }
}
