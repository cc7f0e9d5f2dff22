/*
 * Turns an HTML rich-text string into styled text, and trims character sequences by Unicode code
 * point. parseRichText runs a measuring pass, then the custom HtmlParser with imgTagHandler shared
 * by every handler. It falls back to Android's Html.fromHtml when HtmlParser throws.
 * truncateCodePoints cuts after a given number of code points, so surrogate pairs are never split.
 */
package com.sankuai.litho.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.camera.core.h;
import androidx.core.view.z;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.knb.common.url_set_id.lib.HostSegmentCollector;
import com.meituan.android.recce.views.modal.FontLoader;
import com.sankuai.litho.builder.ImageTagHandler;
import com.sankuai.litho.utils.html.HtmlParser;

public final class RichTextUtils {

    public static CharSequence parseRichText(final ComponentContext c,
                                             final String source,
                                             final ImageTagHandler imgTagHandler,
                                             final FontLoader modalCallback,
                                             final z styleHandler) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        // imgTagHandler must be non-null. The Html.fromHtml result below is discarded, so this
        // pass matters only through its effect on imgTagHandler while in measure mode; a failure
        // here is only logged.
        imgTagHandler.setMeasureMode(true);

        try {
            Html.fromHtml(source, null, imgTagHandler);
        } catch (Exception e) {
            Logger2.logException("parseRichText 解析失败", e);
        }

        imgTagHandler.setMeasureMode(false);

        HtmlParser.ParseOptions options = new HtmlParser.ParseOptions();
        options.setTagHandler(imgTagHandler);
        options.setLinkHandler(new HostSegmentCollector(c, imgTagHandler));
        options.setImageGetter(new h(c, imgTagHandler));
        options.setModalCallback(modalCallback);
        options.setStyleHandler(styleHandler);

        CharSequence parsed;
        try {
            parsed = HtmlParser.parseHtml(source, options);
        } catch (Throwable e) {
            String msg = "HtmlDecorator 解析错误";
            Logger2.reportException(new IllegalStateException(msg, e));
            Logger2.logFormattedError("HtmlDecorator", "HtmlDecorator 解析错误，当前富文本为%s", e, source);
            parsed = source;
        }

        // Identity holds only when the catch above assigned source, since parseHtml returns a
        // SpannableStringBuilder; if this fallback also fails, the raw HTML string is returned.
        if (parsed == source) {
            try {
                parsed = Html.fromHtml(source, 0, null, imgTagHandler);
            } catch (Exception e) {
                Logger2.logException("parseRichText失败", e);
            }
        }

        return parsed;
    }

    public static CharSequence truncateCodePoints(int maxNum, CharSequence source) {
        if (source == null
                || TextUtils.isEmpty(source)
                || maxNum < 0) {
            return source;
        }

        String str = source.toString();

        int origCodePointsNum = str.codePointCount(0, str.length());
        if (origCodePointsNum <= maxNum) {
            return source;
        }

        // Example: "a" + a surrogate-pair character + "b" has length 4 but 3 code points; maxNum 2
        // gives offset 3, keeping both chars of the pair.
        int truncatedAt = str.offsetByCodePoints(0, maxNum);
        // Only SpannableStringBuilder and String are cut; any other CharSequence type is returned
        // in full.
        if (source instanceof SpannableStringBuilder) {
            source = source.subSequence(0, truncatedAt);
        } else if (source instanceof String) {
            source = ((String) source).substring(0, truncatedAt);
        }
        return source;
    }

}
