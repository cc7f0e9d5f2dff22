package com.meituan.android.recce.views.text;

import com.android.meituan.multiprocess.PlayerUtils;

/**
 * The size attributes of a text node: font size, line height and letter spacing in dp, whether
 * the system font scale applies, and its cap.
 */
public class TextAttributes {

    /**
     * Font size, in dp, of text that sets none.
     */
    public static final float DEFAULT_FONT_SIZE = 14.0f;

    private boolean mAllowFontScaling = true;
    private float mFontSize = Float.NaN;
    private float mLineHeight = Float.NaN;
    private float mLetterSpacing = Float.NaN;
    private float mMaxFontSizeMultiplier = Float.NaN;

    public boolean getAllowFontScaling() {
        return mAllowFontScaling;
    }

    public void setAllowFontScaling(boolean allowFontScaling) {
        mAllowFontScaling = allowFontScaling;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public void setFontSize(float fontSize) {
        mFontSize = fontSize;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLetterSpacing() {
        return mLetterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        mLetterSpacing = letterSpacing;
    }

    public float getMaxFontSizeMultiplier() {
        return mMaxFontSizeMultiplier;
    }

    /**
     * A cap below 1 other than 0 is refused; 0 clears the cap.
     */
    public void setMaxFontSizeMultiplier(float maxFontSizeMultiplier) {
        if (maxFontSizeMultiplier != 0 && maxFontSizeMultiplier < 1) {
            throw new IllegalArgumentException("maxFontSizeMultiplier must be NaN, 0, or >= 1");
        }
        mMaxFontSizeMultiplier = maxFontSizeMultiplier == 0 ? Float.NaN : maxFontSizeMultiplier;
    }

    /**
     * The font size in px, rounded up: scaled by the system font scale (within the cap) when font
     * scaling is allowed, else by the density alone.
     */
    public int getEffectiveFontSize() {
        float fontSize = Float.isNaN(mFontSize) ? DEFAULT_FONT_SIZE : mFontSize;
        return (int) Math.ceil(toPixels(fontSize));
    }

    /**
     * The line height in px, never below the font size; NaN when none is set.
     */
    public float getEffectiveLineHeight() {
        if (Float.isNaN(mLineHeight)) {
            return Float.NaN;
        }
        float lineHeight = toPixels(mLineHeight);
        return lineHeight > getEffectiveFontSize() ? lineHeight : getEffectiveFontSize();
    }

    /**
     * The letter spacing in em (px of spacing over px of font size); NaN when none is set.
     */
    public float getEffectiveLetterSpacing() {
        if (Float.isNaN(mLetterSpacing)) {
            return Float.NaN;
        }
        return toPixels(mLetterSpacing) / getEffectiveFontSize();
    }

    /**
     * The attributes of a child: each one the child sets, else this one's.
     */
    public TextAttributes applyChild(TextAttributes child) {
        TextAttributes result = new TextAttributes();
        result.mAllowFontScaling = mAllowFontScaling;
        result.mFontSize = !Float.isNaN(child.mFontSize) ? child.mFontSize : mFontSize;
        result.mLineHeight = !Float.isNaN(child.mLineHeight) ? child.mLineHeight : mLineHeight;
        result.mLetterSpacing = !Float.isNaN(child.mLetterSpacing) ? child.mLetterSpacing : mLetterSpacing;
        result.mMaxFontSizeMultiplier = !Float.isNaN(child.mMaxFontSizeMultiplier)
                ? child.mMaxFontSizeMultiplier : mMaxFontSizeMultiplier;
        return result;
    }

    private float toPixels(float dp) {
        return mAllowFontScaling ? PlayerUtils.fontSizeToPx(dp, mMaxFontSizeMultiplier) : PlayerUtils.dpToPx(dp);
    }
}
