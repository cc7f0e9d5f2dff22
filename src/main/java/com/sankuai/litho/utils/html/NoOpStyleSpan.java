package com.sankuai.litho.utils.html;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Empty style that leaves the text paint unchanged.
 */
public final class NoOpStyleSpan extends CharacterStyle {
    /**
     * Still found by getSpans as a CharacterStyle, so it can mark a range while rendering stays
     * the same.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
