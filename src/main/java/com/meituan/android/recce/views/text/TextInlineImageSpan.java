package com.meituan.android.recce.views.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * An image drawn inside a text at a fixed size, in place of the character it spans. The image is
 * told which text view shows it, so that its redraws reach that view.
 */
public class TextInlineImageSpan extends ReplacementSpan {

    @Nullable
    private final Drawable mDrawable;
    private final int mWidth;
    private final int mHeight;
    @Nullable
    private TextView mTextView;

    public TextInlineImageSpan(@Nullable Drawable drawable, int width, int height) {
        mDrawable = drawable;
        mWidth = width;
        mHeight = height;
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
    }

    /** Hands the view that shows the text to every inline image of the text. */
    public static void possiblyUpdateInlineImageSpans(Spannable text, TextView view) {
        if (text == null) {
            return;
        }
        for (TextInlineImageSpan span : text.getSpans(0, text.length(), TextInlineImageSpan.class)) {
            span.setTextView(view);
        }
    }

    public void setTextView(@Nullable TextView textView) {
        mTextView = textView;
        if (mDrawable != null) {
            mDrawable.setCallback(textView);
        }
    }

    @Nullable
    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            fm.ascent = -mHeight;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        if (mDrawable == null) {
            return;
        }
        canvas.save();
        // The image sits on the baseline of its line.
        canvas.translate(x, y - mHeight);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
