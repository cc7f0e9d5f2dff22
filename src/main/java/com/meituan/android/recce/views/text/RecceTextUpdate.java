/*
 * An immutable value built once per layout and read by RecceTextView.setText. That method floors
 * each padding to whole pixels and re-applies horizontal gravity only when the alignment differs
 * from the last one. It sets the break strategy only on Android M and later, and the justification
 * mode only on Android O and later.
 */
package com.meituan.android.recce.views.text;

import android.text.Spannable;

/**
 * What a text's shadow node hands its view after layout: the laid-out text, whether it holds
 * inline images, its paddings and its alignment, break strategy and justification.
 */
public class RecceTextUpdate {

    private final Spannable mText;
    private final boolean mContainsImages;
    /**
     * Paddings stay fractional here; the view floors them, so a padding of 3.7 shows as 3 px.
     */
    private final float mPaddingStart;
    private final float mPaddingTop;
    private final float mPaddingEnd;
    private final float mPaddingBottom;
    /**
     * Horizontal gravity bits; the view turns 0 into Gravity.START.
     */
    private final int mTextAlign;
    private final int mTextBreakStrategy;
    private final int mJustificationMode;

    public RecceTextUpdate(Spannable text, boolean containsImages, float paddingStart, float paddingTop,
            float paddingEnd, float paddingBottom, int textAlign, int textBreakStrategy,
            int justificationMode) {
        mText = text;
        mContainsImages = containsImages;
        mPaddingStart = paddingStart;
        mPaddingTop = paddingTop;
        mPaddingEnd = paddingEnd;
        mPaddingBottom = paddingBottom;
        mTextAlign = textAlign;
        mTextBreakStrategy = textBreakStrategy;
        mJustificationMode = justificationMode;
    }

    /**
     * Returns the held object itself, so span changes made through it reach the view that shows
     * it.
     */
    public Spannable getText() {
        return mText;
    }

    public boolean containsImages() {
        return mContainsImages;
    }

    public float getPaddingStart() {
        return mPaddingStart;
    }

    public float getPaddingTop() {
        return mPaddingTop;
    }

    public float getPaddingEnd() {
        return mPaddingEnd;
    }

    public float getPaddingBottom() {
        return mPaddingBottom;
    }

    public int getTextAlign() {
        return mTextAlign;
    }

    public int getTextBreakStrategy() {
        return mTextBreakStrategy;
    }

    public int getJustificationMode() {
        return mJustificationMode;
    }
}
