package com.sankuai.waimai.machpro.component.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Gives every line of the text it covers the same height, in px; the space the font leaves over
 * (or lacks) is split evenly above and below the glyphs.
 */
public class MPLineHeightSpan implements LineHeightSpan {
    private final int mLineHeight;

    public MPLineHeightSpan(float lineHeight) {
        this.mLineHeight = (int) Math.ceil(lineHeight);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
            Paint.FontMetricsInt fm) {
        int fontHeight = fm.descent - fm.ascent;
        if (fontHeight <= 0) {
            return;
        }
        int extra = mLineHeight - fontHeight;
        int top = extra / 2;
        fm.ascent -= top;
        fm.descent += extra - top;
        fm.top = fm.ascent;
        fm.bottom = fm.descent;
    }
}
