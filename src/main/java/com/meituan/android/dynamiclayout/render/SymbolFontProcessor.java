/*
 * Gives the chars reported by findSpecialPositions a symbol font loaded from the app's assets,
 * picking the bold, medium or regular file from the node's text style. Each reported index gets
 * its own one-char TypefaceSpan2 in a new SpannableStringBuilder. With no index found, the input
 * is returned untouched. Failures such as a missing asset are caught by
 * AbstractTextProcessor.process, which then returns the original text.
 */
package com.meituan.android.dynamiclayout.render;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.builder.ViewNodeWrapper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 文本过程中符号字体的处理
 */
public final class SymbolFontProcessor extends AbstractTextProcessor {

    @Override
    public CharSequence transform(ComponentContext c, CharSequence text, ViewNodeWrapper node) {
        ArrayList<Integer> list = TextSpacingUtils.findSpecialPositions(text);
        if (list != null && list.size() > 0) {

            TextStyle2 textRenderConfig = node.createRenderConfig();

            Typeface target = null;

            // Bold wins; otherwise a weight of 700 and up loads Bold, 500 to 699 loads Medium, and
            // anything lower, including 0 or a negative weight, loads Regular. For example,
            // fontWeight 600 with bold false gives Medium.
            if (textRenderConfig.bold) {
                target = Typeface.createFromAsset(c.getAssets(), "fonts/meituansymbol-Bold.ttf");
            } else {
                if (textRenderConfig.fontWeight > 0) {
                    if (textRenderConfig.fontWeight >= 700) {
                        target = Typeface.createFromAsset(c.getAssets(), "fonts/meituansymbol-Bold.ttf");
                    } else if (textRenderConfig.fontWeight >= 500) {
                        target = Typeface.createFromAsset(c.getAssets(), "fonts/meituansymbol-Medium.ttf");
                    } else {
                        target = Typeface.createFromAsset(c.getAssets(), "fonts/meituansymbol-Regular.ttf");
                    }
                } else {
                    target = Typeface.createFromAsset(c.getAssets(), "fonts/meituansymbol-Regular.ttf");
                }
            }


            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Iterator<Integer> iterator = list.iterator();
            while (iterator.hasNext()) {
                final int i = iterator.next();
                // Math.min keeps each span inside the text; SPAN_INCLUSIVE_INCLUSIVE lets the span
                // grow over text that is later inserted at either edge.
                builder.setSpan(new TypefaceSpan2(target), Math.min(i, text.length()), Math.min(i + 1, text.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return builder;

        }
        return text;
    }

}
