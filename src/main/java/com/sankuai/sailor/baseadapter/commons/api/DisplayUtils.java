package com.sankuai.sailor.baseadapter.commons.api;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the rows that the input popups list (the passport email suffix list): the width a
 * row's text may take is the row's width less its padding.
 */
public final class DisplayUtils {

    /** Start plus end padding of a suggestion row, 12dp each side. */
    private static final float ITEM_PADDING_DP = 24f;

    private DisplayUtils() {
    }

    /** The horizontal padding of one suggestion row, in pixels. */
    public static int getItemPadding(Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
                context.getResources().getDisplayMetrics()));
    }
}
