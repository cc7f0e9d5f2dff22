package com.meituan.android.recce.views.text;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;
import com.meituan.android.recce.views.view.RecceViewBackground;

/**
 * The native view of a "RECText": shows the text that its shadow node laid out, with the line
 * limit, ellipsis and vertical alignment its props give, and tells which clickable part of the
 * text lies under a touch.
 */
public class RecceTextView extends TextView implements RecceCommonStyleSetter {

    private static final int DEFAULT_GRAVITY_HORIZONTAL = Gravity.START;
    private static final int DEFAULT_GRAVITY_VERTICAL = Gravity.TOP;

    private final RecceViewBackground mRecceViewBackground;
    private int mNumberOfLines = Integer.MAX_VALUE;
    @Nullable
    private TextUtils.TruncateAt mEllipsizeLocation = TextUtils.TruncateAt.END;
    private boolean mAdjustsFontSizeToFit;
    private int mTextAlign = Gravity.NO_GRAVITY;

    public RecceTextView(Context context) {
        super(context);
        mRecceViewBackground = new RecceViewBackground(this);
        setGravity(DEFAULT_GRAVITY_HORIZONTAL | DEFAULT_GRAVITY_VERTICAL);
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return mRecceViewBackground;
    }

    /** Shows the laid-out text with its paddings, alignment, break strategy and justification. */
    public void setText(RecceTextUpdate update) {
        setText(update.getText());
        setPadding((int) Math.floor(update.getPaddingStart()), (int) Math.floor(update.getPaddingTop()),
                (int) Math.floor(update.getPaddingEnd()), (int) Math.floor(update.getPaddingBottom()));
        int textAlign = update.getTextAlign();
        if (textAlign != mTextAlign) {
            mTextAlign = textAlign;
            setGravityHorizontal(textAlign);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getBreakStrategy() != update.getTextBreakStrategy()) {
            setBreakStrategy(update.getTextBreakStrategy());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getJustificationMode() != update.getJustificationMode()) {
            setJustificationMode(update.getJustificationMode());
        }
    }

    /**
     * The tag of the clickable part of the text under the point, else the view's own id.
     */
    public int recceTagForTouch(float touchX, float touchY) {
        int target = getId();
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return target;
        }
        int x = (int) touchX - getTotalPaddingLeft() + getScrollX();
        int y = (int) touchY - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return target;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        Spanned spanned = (Spanned) text;
        RecceClickTagSpan[] spans = spanned.getSpans(offset, offset, RecceClickTagSpan.class);
        // The innermost part, the one whose span is shortest, takes the touch.
        int shortest = Integer.MAX_VALUE;
        for (RecceClickTagSpan span : spans) {
            int length = spanned.getSpanEnd(span) - spanned.getSpanStart(span);
            if (length < shortest) {
                shortest = length;
                target = span.getTag();
            }
        }
        return target;
    }

    public void setNumberOfLines(int numberOfLines) {
        mNumberOfLines = numberOfLines == 0 ? Integer.MAX_VALUE : numberOfLines;
        setSingleLine(mNumberOfLines == 1);
        setMaxLines(mNumberOfLines);
    }

    public void setEllipsizeLocation(@Nullable TextUtils.TruncateAt ellipsizeLocation) {
        mEllipsizeLocation = ellipsizeLocation;
    }

    public void setAdjustFontSizeToFit(boolean adjustsFontSizeToFit) {
        mAdjustsFontSizeToFit = adjustsFontSizeToFit;
    }

    public void setGravityHorizontal(int gravityHorizontal) {
        if (gravityHorizontal == 0) {
            gravityHorizontal = DEFAULT_GRAVITY_HORIZONTAL;
        }
        setGravity((getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
                | gravityHorizontal);
    }

    public void setGravityVertical(int gravityVertical) {
        if (gravityVertical == 0) {
            gravityVertical = DEFAULT_GRAVITY_VERTICAL;
        }
        setGravity((getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | gravityVertical);
    }

    /**
     * Applies the props that depend on each other once the whole update is in: the ellipsis only
     * where lines are limited, and the shrinking of the text to its width.
     */
    public void updateView() {
        setEllipsize(mNumberOfLines == Integer.MAX_VALUE || mAdjustsFontSizeToFit ? null : mEllipsizeLocation);
        if (mAdjustsFontSizeToFit && getWidth() > 0 && getText() != null) {
            float available = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
            float size = getTextSize();
            while (size > 1 && getPaint().measureText(getText().toString()) > available) {
                size -= 1;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
