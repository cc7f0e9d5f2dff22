/*
 * Text component that, when given a minFontSize attribute, turns on uniform auto-sizing between
 * that minimum and the current text size, then resets the displayed text. The base class applies
 * every attribute first. Only minFontSize is handled here, and it rebuilds the reused builder g_2
 * from f with the spans that h and i call for.
 */
package com.sankuai.sailor.baseadapter.commons.mach.component;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.sankuai.waimai.machpro.instance.MPContext;

public class MPAdaptiveTextComponent extends com.sankuai.waimai.machpro.component.text.f {
    public MPAdaptiveTextComponent(MPContext mpContext) {
        super(mpContext);
    }

    @SuppressLint("WrongConstant")
    @Override
    public final View createView() {
        return super.createView_2();
    }

    @Override
    public final void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("minFontSize")) {
                String min1 = com.sankuai.waimai.machpro.util.d.e0(value, "");
                // The value is parsed as a float and truncated, so "12.7" gives 12; a non-numeric
                // value, including the empty default, makes parseFloat throw.
                int min = (int) Float.parseFloat(min1);
                // The upper bound is the current size converted from pixels to sp and rounded up.
                // For example, 42 px at scaledDensity 3.0 gives 14, so auto-sizing can shrink the
                // text but never grow it past its set size.
                int max = (int) Math.ceil(((TextView) mView).getTextSize() / mMachContext.getContext().getResources().getDisplayMetrics().scaledDensity);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView) mView, min, max, 1, TypedValue.COMPLEX_UNIT_SP);

                // Spans are needed only when h is positive or i is non-negative; otherwise g_2 is
                // dropped and f is set as plain text. Clearing the text and spans first keeps
                // earlier spans from piling up on the reused builder.
                if (h > 0 || i >= 0) {
                    if (g_2 == null) {
                        g_2 = new SpannableStringBuilder();
                    }
                    g_2.clear();
                    g_2.clearSpans();
                    g_2.append(f);

                    if (h > 0) {
                        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(h, 0);
                        g_2.setSpan(span, 0, g_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (i >= 0) {
                        com.sankuai.waimai.machpro.component.text.MPLineHeightSpan lineHeightSpan = new com.sankuai.waimai.machpro.component.text.MPLineHeightSpan(i);
                        g_2.setSpan(lineHeightSpan, 0, g_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    g_2 = null;
                }

                if (g_2 != null) {
                    ((TextView) mView).setText(g_2);
                } else {
                    ((TextView) mView).setText(f);
                }
                // Auto-size bounds and text both changed, so layout is requested once after all of
                // them are set.
                requestLayout();
            }
        }
    }
}
