package com.sankuai.xm.imui.common.processors;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;

import com.sankuai.xm.imui.common.view.LinkTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links the web addresses of the text, and the links of the chain's own schemes
 * ("scheme://..."), in the chain's link colour and underline.
 */
public class LinkProcessor extends TextProcessor {
    @Override
    public void process(SpannableStringBuilder text, TextProcessorChain chain) {
        for (String scheme : chain.getLinkSchemas()) {
            link(text, Pattern.compile(Pattern.quote(scheme) + "://\\S+"), chain, false);
        }
        link(text, Patterns.WEB_URL, chain, true);
    }

    private static void link(SpannableStringBuilder text, Pattern pattern, TextProcessorChain chain, boolean web) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A part already linked (by a scheme) is not linked again.
            if (text.getSpans(start, end, URLSpan.class).length > 0) {
                continue;
            }
            String url = matcher.group();
            if (web && !url.contains("://")) {
                url = "http://" + url;
            }
            text.setSpan(new LinkSpan(url, chain.getLinkColor(), chain.isShowUnderline()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A link of the message text, drawn in its own colour (-1 for the view's link colour).
     */
    public static class LinkSpan extends URLSpan {
        private final int color;
        private final boolean underline;

        public LinkSpan(String url, int color, boolean underline) {
            super(url);
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            // A chat text view with a link listener handles its own links.
            if (widget instanceof LinkTextView && ((LinkTextView) widget).dispatchLinkClick(getURL())) {
                return;
            }
            super.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (color != -1) {
                ds.setColor(color);
            }
            ds.setUnderlineText(underline);
        }
    }
}
