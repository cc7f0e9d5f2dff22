package com.meituan.android.recce.views.text;

import android.text.style.AbsoluteSizeSpan;

/**
 * The font size, in px, of a part of a Recce text; the text shrinks these spans when it adjusts
 * its font size to fit.
 */
public class RecceAbsoluteSizeSpan extends AbsoluteSizeSpan {

    public RecceAbsoluteSizeSpan(int size) {
        super(size);
    }
}
