package com.sankuai.waimai.machpro.component.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * The text component of a MachPro page (the "text" element): its content, font, colour,
 * alignment, line count, first-line indent and line height. Indent and line height are spans over
 * the content, kept in {@link #g_2}; without them the plain content is shown.
 */
public abstract class f extends MPComponent<View> {
    /** The content as the page set it. */
    protected String f = "";
    /** The content with its indent and line height spans, or null when neither is set. */
    protected SpannableStringBuilder g_2;
    /** First-line indent, in px. */
    protected int h;
    /** Line height, in px; negative when not set. */
    protected float i = -1;
    private int mFontWeight = Typeface.NORMAL;
    private String mFontFamily;

    public f(MPContext context) {
        super(context);
    }

    /** Makes the text view of this component. */
    public MPTextView createView_2() {
        MPTextView view = new MPTextView(mMachContext.getContext());
        view.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        TextView view = (TextView) getView();
        switch (key) {
            case "text":
            case "content":
                f = DensityUtils2.toStringOrDefault(value, "");
                updateContent();
                break;
            case "color":
                view.setTextColor(DensityUtils2.parseColor(Color.BLACK, DensityUtils2.toStringOrDefault(value, "")));
                break;
            case "font-size":
            case "fontSize":
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.parseToPx(value));
                requestLayout();
                break;
            case "font-weight":
            case "fontWeight":
                mFontWeight = DensityUtils2.parseFontWeight(value);
                view.setTypeface(DensityUtils2.getTypeface(mFontWeight, mFontFamily));
                requestLayout();
                break;
            case "font-family":
            case "fontFamily":
                mFontFamily = DensityUtils2.toStringOrDefault(value, null);
                view.setTypeface(DensityUtils2.getTypeface(mFontWeight, mFontFamily));
                requestLayout();
                break;
            case "lines":
            case "numberOfLines":
                int lines = DensityUtils2.toInt(value);
                view.setMaxLines(lines > 0 ? lines : Integer.MAX_VALUE);
                requestLayout();
                break;
            case "text-align":
            case "textAlign":
                view.setGravity(toGravity(DensityUtils2.toStringOrDefault(value, "")));
                break;
            case "text-overflow":
            case "textOverflow":
                view.setEllipsize("clip".equals(value) ? null : TextUtils.TruncateAt.END);
                break;
            case "text-indent":
            case "textIndent":
                h = (int) DensityUtils2.parseToPx(value);
                updateContent();
                break;
            case "line-height":
            case "lineHeight":
                i = value == null ? -1 : DensityUtils2.parseToPx(value);
                updateContent();
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    /** Shows the content, with the indent and line height spans when either is set. */
    private void updateContent() {
        if (h > 0 || i >= 0) {
            if (g_2 == null) {
                g_2 = new SpannableStringBuilder();
            }
            g_2.clear();
            g_2.clearSpans();
            g_2.append(f);
            if (h > 0) {
                g_2.setSpan(new LeadingMarginSpan.Standard(h, 0), 0, g_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (i >= 0) {
                g_2.setSpan(new MPLineHeightSpan(i), 0, g_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((TextView) getView()).setText(g_2);
        } else {
            g_2 = null;
            ((TextView) getView()).setText(f);
        }
        requestLayout();
    }

    private static int toGravity(String align) {
        switch (align) {
            case "center":
                return Gravity.CENTER;
            case "right":
                return Gravity.END | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.START | Gravity.CENTER_VERTICAL;
        }
    }
}
