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
    /** The schemes that Patterns.WEB_URL finds. */
    private static final String[] WEB_SCHEMES = {"http://", "https://", "rtsp://", "ftp://"};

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
            // As in Linkify, the domain of an e-mail address ("first.last@shop.example") is no web
            // link, nor is its name.
            if (web && ((start > 0 && text.charAt(start - 1) == '@') || (end < text.length() && text.charAt(end) == '@'))) {
                continue;
            }
            String url = web ? webUrl(matcher.group()) : matcher.group();
            text.setSpan(new LinkSpan(url, chain.getLinkColor(), chain.isShowUnderline()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * As Linkify makes it: a scheme written in capitals ("HTTPS://") is written in small letters,
     * as the router's web route takes it, and an address without a scheme gets "http://".
     */
    private static String webUrl(String url) {
        for (String scheme : WEB_SCHEMES) {
            if (url.regionMatches(true, 0, scheme, 0, scheme.length())) {
                return scheme + url.substring(scheme.length());
            }
        }
        return "http://" + url;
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
