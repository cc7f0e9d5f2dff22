package com.sankuai.waimai.machpro.adapter;

import android.graphics.Typeface;

/**
 * The host's fonts: the default one, and one by family name.
 */
public interface TypefaceAdapter {

    Typeface getDefaultTypeface();

    Typeface getTypeface(String family);
}
