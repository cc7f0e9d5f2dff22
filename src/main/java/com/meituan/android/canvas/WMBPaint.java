package com.meituan.android.canvas;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * A text paint that takes the canvas font the way the page names it: a family name and a style
 * set apart, each keeping the other.
 */
public class WMBPaint extends Paint {
    private String fontFamily;
    private int typefaceStyle = Typeface.NORMAL;

    public WMBPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    public void setFontFamily(String family) {
        this.fontFamily = family;
        applyTypeface();
    }

    public void setTypefaceStyle(int style) {
        this.typefaceStyle = style;
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface base = TextUtils.isEmpty(fontFamily) ? Typeface.DEFAULT : Typeface.create(fontFamily, Typeface.NORMAL);
        setTypeface(Typeface.create(base, typefaceStyle));
    }
}
