/*
 * Collects text into a SpannableStringBuilder, attaching the given spans to each appended piece,
 * and on apply writes the text and size to a TextView. Calls go create, then an optional
 * setTextSize, then any number of appends, then apply.
 */
package com.meituan.passport.oversea.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

public final class TextSpanBuilder {
    public final SpannableStringBuilder spannableBuilder;
    /**
     * Used by apply when setTextSize is never called; it is passed to TextView.setTextSize, which
     * reads it as sp.
     */
    public float textSize = 12.0F;
    public final TextView textView;

    public static TextSpanBuilder create(TextView textView) {
        return new TextSpanBuilder(textView);
    }

    public static ForegroundColorSpan createForegroundSpan(@ColorInt int color) {
        return new ForegroundColorSpan(color);
    }

    public static UnderlineSpan createUnderlineSpan() {
        return new UnderlineSpan();
    }

    public TextSpanBuilder(TextView textView) {
        this.spannableBuilder = new SpannableStringBuilder();
        this.textView = textView;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void append(CharSequence text, Object... spans) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = spannableBuilder;
            // Spans cover exactly the new piece: after "Read " (length 5), appending "Terms" sets
            // spans on 5 to 10, and SPAN_EXCLUSIVE_EXCLUSIVE keeps them from growing over later
            // appends. Null or empty text adds nothing, and its spans are dropped.
            int start = builder.length();
            builder.append(text);
            int end = start + text.length();
            for (Object span : spans) {
                builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void apply() {
        TextView textView = this.textView;
        // With no TextView, apply does nothing.
        if (textView != null) {
            textView.setTextSize(textSize);
            textView.setText(spannableBuilder);
        }
    }
}
