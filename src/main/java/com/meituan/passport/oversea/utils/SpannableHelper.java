package com.meituan.passport.oversea.utils;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Spans of the passport texts.
 */
public final class SpannableHelper {

    /**
     * Draws its text without the underline that a link would get.
     */
    public static final class NoUnderlineSpan extends CharacterStyle {
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setUnderlineText(false);
        }
    }
}
