/*
 * Applies one typeface to the paint for both drawing and measuring, so measured widths match what
 * is drawn.
 */
package com.sankuai.waimai.machpro.component.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets a typeface on the text it covers; a bold or italic style the typeface lacks is faked.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    public final void apply(Paint paint) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as normal, so nothing is faked.
        int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
        // These are the styles the paint wants but the typeface lacks: a bold italic paint with a
        // bold typeface leaves italic, so only the skew is set.
        int missing = oldStyle & ~typeface.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
