/*
 * Text component that draws its current text with a StrokeReplacementSpan when given a stroke
 * attribute. The base class applies each attribute first. A stroke value of the form width, color
 * and optional max width then replaces the view's text with a spanned copy, shortened with an end
 * ellipsis when the max width is set.
 */
package com.sankuai.sailor.baseadapter.commons.mach.component;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.sailor.baseadapter.mach.component.StrokeReplacementSpan;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.instance.MPContext;

@SupportJSThread
public class MPStrokeTextComponent extends com.sankuai.waimai.machpro.component.text.f {

    public MPStrokeTextComponent(MPContext mpContext) {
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

        if (TextUtils.isEmpty(key)) {
            return;
        }

        switch (key) {
            case "stroke":
                String strokeStyleStr = com.sankuai.waimai.machpro.util.d.e0(value, "");
                // Tokens are split on whitespace, as in "2 #FF0000 120". Fewer than two tokens
                // leave the text untouched, and a non-integer width token such as "1.5" makes
                // parseInt throw.
                String[] strokeStyle = strokeStyleStr.split("\\s+");
                if (strokeStyle.length < 2) {
                    return;
                }

                int strokeWidth = (int) com.sankuai.waimai.machpro.util.d.f(Integer.parseInt(strokeStyle[0]));
                // The second token and Color.BLACK go to d.T to produce the stroke color.
                int strokeColor = com.sankuai.waimai.machpro.util.d.T(Color.BLACK, strokeStyle[1]);

                float maxWidth = 0;
                // The max width is read only when there are exactly three tokens, so with a fourth
                // token it is ignored.
                if (strokeStyle.length == 3) {
                    maxWidth = Integer.parseInt(strokeStyle[2]);
                }

                SpannableStringBuilder strokeTextSpan = new SpannableStringBuilder();

                // Works on the text already in the view, so the stroke applies to whatever text is
                // set at this point.
                String contentStr = ((TextView)mView).getText().toString();
                if (maxWidth > 0) {
                    float px = com.sankuai.waimai.machpro.util.d.f(maxWidth);
                    contentStr = TextUtils.ellipsize(contentStr, ((TextView) mView).getPaint(), px, TextUtils.TruncateAt.END).toString();
                }

                strokeTextSpan.append(contentStr);

                // The span covers the whole string, which may have been ellipsized above.
                strokeTextSpan.setSpan(new StrokeReplacementSpan(strokeWidth, strokeColor), 0, contentStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)mView).setText(strokeTextSpan);
                break;

            default:
                break;
        }
    }
}
