package com.meituan.passport.oversea.utils;

import android.text.Spanned;
import android.text.SpannableString;

import com.meituan.passport.oversea.bean.PassportURLSpan;
import com.sankuai.common.utils.ColorUtils;

import java.util.HashMap;

/**
 * The privacy dialog's text: the localized sentence with each label's placeholder filled by its
 * link text, and each link text a span that opens its url.
 */
public final class PrivacyLinkHelper {

    public static SpannableString buildLinkText(String[] labels, String[] linkTexts, String[] urls) {
        int size = linkTexts == null ? 0 : Math.min(labels.length, linkTexts.length);
        HashMap<String, String> args = new HashMap<>();
        for (int i = 0; i < size; i++) {
            args.put(labels[i], linkTexts[i]);
        }
        String text = LocaleStrings.getI18nStringWithArgs("passport_privacy_dialog_with_placeholder", args);
        SpannableString ss = new SpannableString(text == null ? "" : text);
        for (int i = 0; i < size && urls != null && i < urls.length; i++) {
            int start = linkTexts[i] == null ? -1 : ss.toString().indexOf(linkTexts[i]);
            if (start >= 0) {
                PassportURLSpan span = new PassportURLSpan.Builder().url(urls[i])
                        .urlColor(ColorUtils.parseColor("#FF000000", 0)).build();
                ss.setSpan(span, start, start + linkTexts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
