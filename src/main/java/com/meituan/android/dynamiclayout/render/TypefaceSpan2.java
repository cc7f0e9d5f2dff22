/*
 * Span that puts a given Typeface on the paint for both measuring and drawing, so that width and
 * rendering agree; bold or italic that the current paint font has but the new font lacks is
 * simulated. A null typeface leaves the paint unchanged.
 */
package com.meituan.android.dynamiclayout.render;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 应用指定字体的 Span，字体缺少的粗体/斜体以伪粗体和倾斜模拟
 */
public final class TypefaceSpan2 extends MetricAffectingSpan {
    public final Typeface typeface;

    /**
     * 使用给定字体构造
     */
    public TypefaceSpan2(Typeface typeface) {
        this.typeface = typeface;
    }

    public static void applyTypeface(TextPaint paint, Typeface tf) {
        if (tf == null) {
            return;
        }

        int oldFontAttr = (paint.getTypeface() == null) ? 0 : paint.getTypeface().getStyle();
        // Keeps the bits set in the old style but not in the new one; for example, an old
        // BOLD_ITALIC (3) over a NORMAL (0) font gives 3, which turns on fake bold and a -0.25
        // skew.
        int fakeStyle = oldFontAttr & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }


    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
