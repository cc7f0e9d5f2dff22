/*
 * Displays a money amount as text that an ObjectAnimator can count from a start value to a target
 * value through the float property "number". Each frame goes through setNumber, which formats the
 * value to two decimal places behind a money prefix drawn at a fixed size. The start, target,
 * duration and delay fields are filled in beforehand by the view manager, and the font family and
 * style fields feed getTypeface.
 */
package com.meituan.android.recce.pay.view.autochangetext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.android.meituan.multiprocess.PlayerUtils;
import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.meituan.android.recce.pay.R;
import com.meituan.android.recce.views.text.RecceFontManager;
import com.meituan.android.recce.views.text.RecceTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AutoChangeNumberView extends RecceTextView {
    /**
     * Start and target are kept as BigDecimal so the final text can come from the exact target
     * rather than from a float frame; both stay null until a setter runs, and the animation reads
     * both.
     */
    public BigDecimal startNumber;
    public BigDecimal targetValue;
    public float currentNumber;
    /**
     * Animation length in milliseconds, passed to ObjectAnimator.setDuration after an int cast.
     */
    public float duration = 450.0F;
    /**
     * Start delay in milliseconds; the manager applies it only when it is greater than zero.
     */
    public float delay;
    public String fontFamily;
    public int fontStyle;
    public ObjectAnimator animator;
    public final String moneyPrefix;
    public ChangeListener listener;

    public interface ChangeListener {
    }

    public AutoChangeNumberView(Context context) {
        super(context);
        // The prefix is read once here and reused for every formatted value.
        moneyPrefix = getContext().getString(R.string.recce_paymentchannel__money_prefix);
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    @Override
    public Typeface getTypeface() {
        // Returning null tells the manager to keep the view's current typeface.
        if (getContext() == null || getContext().getAssets() == null) {
            return null;
        }
        return RecceFontManager.getInstance().getTypeface(
                fontFamily,
                fontStyle,
                getContext().getAssets());
    }

    public float getNumber() {
        return currentNumber;
    }

    /**
     * Called by the animator on each frame through the "number" property name; for example 3.5
     * shows as the prefix followed by 3.50.
     */
    public void setNumber(float number) {
        currentNumber = number;
        setTargetNumber(new BigDecimal(number));
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * The float is widened to double, so the BigDecimal holds its exact binary value, e.g. 0.1f
     * becomes about 0.1000000015; the two-place rounding in setTargetNumber hides this.
     */
    public void setTarget(float targetValue) {
        this.targetValue = new BigDecimal(targetValue);
    }

    public void setStart(float startNumber) {
        this.startNumber = new BigDecimal(startNumber);
    }

    public void setFontFamily(String font) {
        fontFamily = font;
    }

    public void setFontStyle(int style) {
        fontStyle = style;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setTargetNumber(BigDecimal targetNumber) {
        // Rounds half up to two places: 12.345 gives 12.35 and 7 gives 7.00.
        String targetText = moneyPrefix + targetNumber.setScale(2, RoundingMode.HALF_UP);
        SpannableString spannable = new SpannableString(targetText);
        // Only the prefix, from index 0 to its length, gets the absolute size span; the digits
        // keep the view's own text size.
        spannable.setSpan(new AbsoluteSizeSpan((int) PlayerUtils.defaultFontSize()),
                0,
                moneyPrefix.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannable);
    }

    /**
     * Throws NumberFormatException for text that is not a decimal number.
     */
    public void setTarget(String target) {
        this.targetValue = new BigDecimal(target);
    }

    public void setStart(String start) {
        this.startNumber = new BigDecimal(start);
    }

    public void setDuration(String duration) {
        this.duration = TunnelHelper.parseFloatOrZero(duration);
    }
}
