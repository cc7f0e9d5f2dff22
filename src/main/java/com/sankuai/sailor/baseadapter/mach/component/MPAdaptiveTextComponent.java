/*
 * Adds auto-shrinking text to a text component. Setting the "minFontSize" attribute turns on
 * uniform auto-sizing. The text can shrink from the view's current size down to that minimum, in 1
 * sp steps. The text is then rebuilt, with optional whole-text spans, and set again on the view.
 */
package com.sankuai.sailor.baseadapter.mach.component;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.sankuai.waimai.machpro.component.text.MPLineHeightSpan;
import com.sankuai.waimai.machpro.component.text.f;
import com.sankuai.waimai.machpro.instance.MPContext;

public class MPAdaptiveTextComponent extends f {

    private float minFontSize;
    private static final String TAG = "MPAdaptiveTextComponent";

    public MPAdaptiveTextComponent(MPContext context) {
        super(context);
    }

    // Converts a pixel text size to sp, rounding up.
    private int getSpFontSize(float textSize) {
        float scaledDensity = mMachContext.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) Math.ceil(textSize / scaledDensity);
    }

    private void updateText() {
        // If neither condition holds, the builder is dropped and the plain text is set instead.
        if (h > 0 || i >= 0) {
            if (g_2 == null) {
                g_2 = new SpannableStringBuilder();
            }
            // Both the text and the spans are cleared, so reusing the builder does not pile up
            // spans from earlier calls.
            g_2.clear();
            g_2.clearSpans();
            g_2.append(f);
            if (h > 0) {
                // The span indents the first line by h pixels and later lines by 0.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(h, 0);
                g_2.setSpan(span, 0, g_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (i >= 0) {
                MPLineHeightSpan span = new MPLineHeightSpan(i);
                g_2.setSpan(span, 0, g_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
           g_2 = null;
        }

        if (g_2 != null) {
            ((TextView) mView).setText(g_2);
        } else {
            ((TextView) mView).setText(f);
        }
        this.requestLayout();
    }

    @Override
    public void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        // The base class has already handled the key before this early return.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "minFontSize":
                // The (int) cast below truncates, so 11.7 becomes 11 sp. The platform rejects a
                // minimum that is not below the maximum.
                minFontSize = Float.parseFloat(com.sankuai.waimai.machpro.util.c.U(value, ""));
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        (TextView) mView,
                        (int) minFontSize,
                        getSpFontSize(((TextView) mView).getTextSize()),
                        1,
                        TypedValue.COMPLEX_UNIT_SP);
                updateText();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public TextView createView() {
        return super.createView_2();
    }
}
