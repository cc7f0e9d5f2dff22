/*
 * Builds the text, extra width and optional typeface for a rich-text node. The node's child text
 * becomes HTML, which is parsed with an ImageTagHandler tied to the host's image cache, loader and
 * this builder's controller, and the results are packed into a TextResult. recycle hands the
 * instance back to BuilderPool.
 */
package com.sankuai.litho.builder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.render.RichTextHtmlParser;
import com.meituan.android.dynamiclayout.render.TypefaceSpan2;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.TextNode2;
import com.meituan.android.recce.views.modal.RichTextListener;
import com.sankuai.litho.utils.RichTextUtils;

public final class RichTextBuilder extends TextBuilder {

    @Override
    public final void recycle() {
        BuilderPool.recycleRichText(this);
    }

    @Override
    public final TextResult buildTextResult(ComponentContext context, TextNode2 node) {
        // getMinLines serves both as the handler's maxWidth and as the fallback extra width; when
        // it is 0 or less, the handler's value is never used.
        int extraWidth = node.getMinLines();
        String html = RichTextHtmlParser.parse(node.getChildrenText());
        androidx.core.view.z transformer = new androidx.core.view.z(node);
        ImageTagHandler tagHandler = new ImageTagHandler(context, host.getController().getImageStateCache(), host.getLoader(), node.getMinLines(), transformer);
        tagHandler.setController(getController());
        CharSequence text = RichTextUtils.parseRichText(context, html, tagHandler, new RichTextListener(this), transformer);
        if (extraWidth > 0) {
            extraWidth = tagHandler.getExtraWidth();
        }

        Typeface typeface = null;
        // A typeface is taken only when the config switch is on and exactly one TypefaceSpan2
        // covers the text; zero or several spans leave it null, and any error is logged with null
        // kept.
        if (DynamicLayoutConfig.isRichTextTypefaceEnabled() && !TextUtils.isEmpty(text) && text instanceof Spannable) {
            try {
                Spannable spannable = (Spannable) text;
                TypefaceSpan2[] spans = spannable.getSpans(0, spannable.length(), TypefaceSpan2.class);
                if (spans.length == 1) {
                    typeface = spans[0].getTypeface();
                }
            } catch (Throwable e) {
                Logger2.logFormattedError("Dynamic/RichTextBuilder", "getRichTextTypeface fail text=%s msg=%s", e, text, e.getMessage());
            }
        }

        return new TextResult(text, extraWidth, typeface);
    }
}
