/*
 * Extracts single fields from JSON strings and renders agreement and policy lines in which each
 * protocol title is a clickable, underlined link. Both renderers fall back to getProtocols when no
 * list is passed, build the text with TextSpanBuilder, and then set LinkMovementMethod so the
 * ClickableSpans respond. A tap first notifies the caller's listener and then opens the protocol
 * page through PassportRouter with noTitleBar set. setPolicyText takes its surrounding words from
 * a localized template split at two placeholders, while setAgreementText uses separate localized
 * prefix and joiner strings.
 */
package com.meituan.passport.oversea.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.UserProtocol;
import com.sankuai.common.utils.ColorUtils;
import com.rallavik.android.i18n.MLocale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 海外协议相关工具类
 */
public final class ProtocolUtils {

    /**
     * Called on a tap on a protocol link, before the page opens; it is invoked without a null
     * check, so callers must supply one.
     */
    public interface ProtocolClickListener {
        void onClick(UserProtocol userProtocol);
    }

    /**
     * Returns null for empty json or field, a missing field, or any parse or conversion error,
     * which is reported rather than thrown. Primitive values come back as text; for example,
     * {"bindMobileTicket":"t1"} with field bindMobileTicket gives "t1".
     */
    public static String getJsonString(String json, String field) {
        String str = null;
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(field)) {
            try {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject != null && jsonObject.has(field)) {
                    str = jsonObject.get(field).getAsString();
                }
            } catch (Exception e) {
                PushMiscUtils.reportPassportThrowable(e);
            }
        }
        return str;
    }

    public static void setAgreementText(TextView agreement, ArrayList<UserProtocol> userProtocols, final ProtocolClickListener listener, float textSize) {
        if (agreement == null) {
            return;
        }

        final Context context = agreement.getContext();

        // 没有传，默认
        if (userProtocols == null || userProtocols.size() == 0) {
            userProtocols = getProtocols();
        }

        TextSpanBuilder builder = TextSpanBuilder.create(agreement);
        builder.setTextSize(textSize);
        // The prefix is drawn in the #70000000 color with no underline, followed by a space before
        // the first title.
        builder.append(LocaleStrings.getLocalizedString("passport_agreement_prefix_description"),
                new SpannableHelper.NoUnderlineSpan(),
                TextSpanBuilder.createForegroundSpan(ColorUtils.parseColor("#70000000", 0))
        );
        builder.append(" ");

        int size = userProtocols.size();

        String[] languages = PassportSdkManager.getInstance().getSupportedLanguages();

        for (int i = 0; i < size; i++) {
            final UserProtocol protocol1 = userProtocols.get(i);


            // Titles are overwritten in place on the list's own objects. With two supported
            // languages, type 1 takes the first and type 2 the second; with one, every protocol
            // takes it; with any other count, the existing titles are kept.
            if (languages != null) {
                if (languages.length == 2) {
                    if (protocol1.type == 1) {
                        protocol1.title = languages[0];
                    } else if (protocol1.type == 2) {
                        protocol1.title = languages[1];
                    }
                } else if (languages.length == 1) {
                    protocol1.title = languages[0];
                }
            }

            // A null or empty title is skipped by append, so that protocol gets no link but still
            // gets its joiner.
            builder.append(protocol1.title, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            listener.onClick(protocol1);
                            HashMap<String, Object> extras = new HashMap<>();
                            extras.put("noTitleBar", "true");
                            PassportRouter.openPage(context, protocol1.protocol, extras);
                        }
                    }, TextSpanBuilder.createForegroundSpan(context.getResources().getColor(com.meituan.passport.oversea.library.R.color.passport_confirm_black_color)),
                    TextSpanBuilder.createUnderlineSpan());

            // Joiners go only between titles: the joiner symbol between earlier pairs and the
            // joined string before the last title. For three titles A, B, C the text reads A
            // symbol B string C; a single title gets no joiner.
            if (i < size - 1) {
                if (i == size - 2) {
                    builder.append(" ");
                    builder.append(LocaleStrings.getLocalizedString("passport_agreement_joined_string"));
                    builder.append(" ");
                } else {
                    builder.append(" ");
                    builder.append(LocaleStrings.getLocalizedString("passport_agreement_joined_symbol"));
                    builder.append(" ");
                }
            }
        }
        // A trailing period is added only when the current locale's language is en.
        if (MLocale.getCurrentLocale() != null && MLocale.getCurrentLocale().getLocale() != null && TextUtils.equals("en", MLocale.getCurrentLocale().getLocale().getLanguage())) {
            builder.append(".");
        }
        builder.apply();
        // LinkMovementMethod lets ClickableSpans receive taps, and highlight color 0 is fully
        // transparent, so a tapped link shows no highlight.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setHighlightColor(0);
    }

    /**
     * 根据模板和规则，生成最终的展示TV
     */
    public static void setPolicyText(TextView agreement, ArrayList<UserProtocol> userProtocols, final ProtocolClickListener listener, float textSize) {

        if (agreement == null) {
            return;
        }
        // The template is expected to contain {Terms_and_Conditions} followed by {Privacy_Policy};
        // each is searched for only after the previous match.
        final String agreementText = LocaleStrings.getLocalizedString("passport_login_policy_read_mega");
        final String[] splitParts = new String[3];
        final List<String> delimiters = Arrays.asList("{Terms_and_Conditions}", "{Privacy_Policy}"); // 定界符数组

        // 分割字符串
        int startIndex = 0;
        int partIndex = 0;

        // For "Read {Terms_and_Conditions} and {Privacy_Policy}.", the parts become "Read ", " and
        // " and ".", and startIndex moves from 0 to 27 to 48. A missing placeholder does not
        // advance partIndex, so the next part takes its slot and unused slots stay null.
        for (String delimiter : delimiters) {
            int delimiterIndex = agreementText.indexOf(delimiter, startIndex);
            if (delimiterIndex != -1) {
                // 找到定界符，截取部分字符串
                splitParts[partIndex] = agreementText.substring(startIndex, delimiterIndex);
                startIndex = delimiterIndex + delimiter.length();
                partIndex++;
            }
        }

        // 如果还有剩余部分，加入到最后一个部分
        if (startIndex < agreementText.length()) {
            splitParts[partIndex] = agreementText.substring(startIndex);
        }

        // 打印结果
        System.out.println("passport-h, parts" + splitParts[0] + ",parts[1] " + splitParts[1] + ", parts[2]" + splitParts[2]);

        final Context context = agreement.getContext();

        // 没有传，默认
        if (userProtocols == null || userProtocols.size() == 0) {
            userProtocols = getProtocols();
        }

        TextSpanBuilder builder = TextSpanBuilder.create(agreement);
        builder.setTextSize(textSize);
        // A null splitParts[0] is skipped by append, which leaves only the space before the first
        // title.
        builder.append(splitParts[0],
                new SpannableHelper.NoUnderlineSpan(),
                TextSpanBuilder.createForegroundSpan(ColorUtils.parseColor("#70000000", 0))
        );
        builder.append(" ");

        int size = userProtocols.size();
        for (int i = 0; i < size; i++) {
            final UserProtocol protocol1 = userProtocols.get(i);

            // Titles are used as given here; unlike in setAgreementText, they are not replaced
            // from the supported languages.
            builder.append(protocol1.title,
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            listener.onClick(protocol1);
                            HashMap<String, Object> extras = new HashMap<>();
                            extras.put("noTitleBar", "true");
                            PassportRouter.openPage(context, protocol1.protocol, extras);
                        }
                    },
                    TextSpanBuilder.createForegroundSpan(context.getResources().getColor(com.meituan.passport.oversea.library.R.color.passport_confirm_black_color)),
                    TextSpanBuilder.createUnderlineSpan()
            );

            if (i < size - 1) {
                // The template's middle part joins the last pair of titles, while earlier pairs
                // use the localized joiner symbol.
                if (i == size - 2) {
                    builder.append(" ");
                    builder.append(splitParts[1]);
                    builder.append(" ");
                } else {
                    builder.append(" ");
                    builder.append(LocaleStrings.getLocalizedString("passport_agreement_joined_symbol"));
                    builder.append(" ");
                }
            }
        }
        if (MLocale.getCurrentLocale() != null && MLocale.getCurrentLocale().getLocale() != null && TextUtils.equals("en", MLocale.getCurrentLocale().getLocale().getLanguage())) {
            builder.append(".");
        }

        builder.apply();
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setHighlightColor(0);
    }

    /**
     * Pairs each supported-language entry, used as the title, with the supported-country entry at
     * the same index, used as the protocol; the language array sets the count. If either array is
     * null, the result is an empty list.
     */
    public static ArrayList<UserProtocol> getProtocols() {
        String[] TITLE = PassportSdkManager.getInstance().getSupportedLanguages();
        String[] PROTOCOL = PassportSdkManager.getInstance().getSupportedCountries();
        if (TITLE != null && PROTOCOL != null) {
            ArrayList<UserProtocol> userProtocols = new ArrayList<>();
            for (int i = 0; i < TITLE.length; i++) {
                UserProtocol userProtocol = new UserProtocol();
                userProtocol.title = TITLE[i];
                userProtocol.protocol = PROTOCOL[i];
                userProtocols.add(userProtocol);
            }
            return userProtocols;
        }
        return new ArrayList<>();
    }
}
