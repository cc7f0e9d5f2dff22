package com.meituan.android.recce.views.modal;

import com.meituan.android.dynamiclayout.render.TypefaceSpan2;

/**
 * Gives rich text the typeface of a font-family and font-weight style. Either may be null; a null
 * answer leaves the text's typeface as it is.
 */
public interface FontLoader {

    TypefaceSpan2 load(String fontFamily, Integer fontWeight);
}
