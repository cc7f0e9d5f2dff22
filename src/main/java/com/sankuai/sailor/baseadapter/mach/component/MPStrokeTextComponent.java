/*
 * A text component that outlines its text when it gets a stroke attribute. It wraps the TextView's
 * current text in a StrokeReplacementSpan, and can first shorten the text to a maximum width with
 * an end ellipsis. Every attribute goes to the base component first. Only the stroke key gets
 * extra handling here, and that handling works on whatever text mView shows at that moment.
 */
package com.sankuai.sailor.baseadapter.mach.component;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sankuai.waimai.machpro.component.text.f;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.c;

/**
 * 描边文本
 */
public class MPStrokeTextComponent extends f {

    private static final String TAG = "MPStrokeTextComponent";

    /**
     * Reading the current text in updateAttribute assumes createView() produced the TextView
     * held in mView.
     */
    public MPStrokeTextComponent(@NonNull MPContext context) {
        super(context);
    }

    @Override
    public void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Keys other than stroke need nothing beyond the base handling above.
        switch (key) {
            case "stroke":
                // 格式: width color maxWidth , e.g. 1 #fff 10
                String[] stroke = c.U(value, "").split("\\s+");
                // A value with only a width, or an empty value, has no color token, so the text is
                // left as it is.
                if (stroke.length < 2) {
                    return;
                }
                int width = (int) c.d(Integer.parseInt(stroke[0]));
                // If c.K cannot use the second token, the color falls back to black.
                int color = c.K(stroke[1], Color.BLACK);
                float maxWidth = 0;
                // A max width is read only when there are exactly three tokens; with four or more
                // it stays 0 and the text is not truncated.
                if (stroke.length == 3) {
                    maxWidth = Integer.parseInt(stroke[2]);
                }

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String originText = ((TextView) mView).getText().toString();
                String text = originText;
                // Only a positive max width truncates: the text is cut with a trailing ellipsis so
                // that it fits that width when measured with the TextView's own paint.
                if (maxWidth > 0) {
                    maxWidth = c.d(maxWidth);
                    text = TextUtils.ellipsize(originText, ((TextView) mView).getPaint(), maxWidth, TextUtils.TruncateAt.END)
                            .toString();
                }
                spannableStringBuilder.append(text);
                // The span covers the whole text, shortened or not, so
                // StrokeReplacementSpan.getSize sees the full text and also adjusts the line's top
                // and bottom.
                spannableStringBuilder.setSpan(new StrokeReplacementSpan(width, color), 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) mView).setText(spannableStringBuilder);

                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public TextView createView() {
        // updateAttribute later casts mView to TextView, so this must stay a TextView.
        TextView view = super.createView_2();
        return view;
    }
}
