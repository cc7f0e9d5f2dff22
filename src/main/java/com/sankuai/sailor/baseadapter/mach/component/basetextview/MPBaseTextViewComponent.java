/*
 * Page attributes arrive in updateAttribute, each under both a dashed and a camel-case key. Style
 * keys go straight to the view, while content, indent and line height are stored in fields and
 * rebuilt into the shown text by updateContent, so setting any one of the three reapplies the
 * other two. Keys it does not handle go to MPComponent, and changes that can alter the text's size
 * request a new layout.
 */
package com.sankuai.sailor.baseadapter.mach.component.basetextview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.text.MPLineHeightSpan;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * The app's text component base: an MPBaseTextView (which draws the component's box shadow and
 * pads itself from the Yoga node) showing the page's content, font, colour, alignment, line count,
 * first-line indent and line height. Subclasses such as the collapse text read the content and the
 * indent and line height they keep.
 */
public class MPBaseTextViewComponent extends MPComponent<TextView> {
    /** The content as the page set it. */
    protected String mContentText = "";
    /** First-line indent, in px. */
    protected int mTextIndent;
    /** Line height, in px; negative when not set. */
    protected float mLineHeight = -1;
    /**
     * Weight and family are kept together because a typeface is built from both; changing one
     * rebuilds it with the stored other.
     */
    private int mFontWeight = Typeface.NORMAL;
    private String mFontFamily;

    public MPBaseTextViewComponent(MPContext context) {
        super(context);
    }

    @Override
    public TextView createView() {
        // Black is the same colour passed as the fallback when a page's colour cannot be parsed.
        MPBaseTextView view = new MPBaseTextView(mMachContext.getContext());
        view.attachComponent(this);
        view.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TextView view = (TextView) getView();
        switch (key) {
            case "text":
            case "content":
                mContentText = DensityUtils2.toStringOrDefault(value, "");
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
                // Zero or a negative count means no limit; for example 0 gives Integer.MAX_VALUE
                // lines.
                view.setMaxLines(lines > 0 ? lines : Integer.MAX_VALUE);
                requestLayout();
                break;
            case "text-align":
            case "textAlign":
                view.setGravity(toGravity(DensityUtils2.toStringOrDefault(value, "")));
                break;
            case "text-overflow":
            case "textOverflow":
                // Only the exact string "clip" turns ellipsizing off; any other value, null
                // included, cuts the text with an ellipsis at its end.
                view.setEllipsize("clip".equals(value) ? null : TextUtils.TruncateAt.END);
                break;
            case "text-indent":
            case "textIndent":
                // The px value is truncated toward zero, so 12.7 becomes 12.
                mTextIndent = (int) DensityUtils2.parseToPx(value);
                updateContent();
                break;
            case "line-height":
            case "lineHeight":
                // A null value clears the line height back to the unset -1.
                mLineHeight = value == null ? -1 : DensityUtils2.parseToPx(value);
                updateContent();
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    /** Shows the content, with the indent and line height spans when either is set. */
    private void updateContent() {
        TextView view = (TextView) getView();
        // An indent of 0 or less adds no span, but a line height of 0 is still applied.
        if (mTextIndent > 0 || mLineHeight >= 0) {
            SpannableStringBuilder text = new SpannableStringBuilder(mContentText);
            if (mTextIndent > 0) {
                // Only the first line is indented; the following lines get a margin of 0.
                text.setSpan(new LeadingMarginSpan.Standard(mTextIndent, 0), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (mLineHeight >= 0) {
                text.setSpan(new MPLineHeightSpan(mLineHeight), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            view.setText(text);
        } else {
            // With neither set, the plain string is shown and any earlier spans are dropped.
            view.setText(mContentText);
        }
        requestLayout();
    }

    private static int toGravity(String align) {
        // Any value other than "center" and "right", "left" and an empty string included, aligns
        // to the start; both non-centred cases keep the text vertically centred.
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
