/*
 * Renders chat messages whose payload is a JSON card with a header, an optional countdown and a
 * body of text, i18n-key, image and button-group elements. canHandle parses the payload and
 * rejects element types the card cannot draw. createView inflates the card layout and stores a
 * CardViewHolder as the view tag, so it must run before bindView, which reads that tag. bindView
 * parses the payload again, converts each loosely typed content into its bean, resolves the
 * paramMap values once and builds the views from them. Countdown timers started while binding are
 * kept in a shared set so onDestroy can cancel them.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.input.internal.f3;
import androidx.core.view.ViewCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.sdk.pike.PikeUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DimenRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.IMCustomCardBean;
import com.sankuai.sailor.oversea.im.utils.PageCountdownBanner;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.util.ScreenUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.MessageArgs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CustomCardMessageHandler extends BaseMessageHandler {
    public static final String LOG_TAG = "SailorImSdk_CustomCardMessageHandler";
    /**
     * Foreground colour given to the text between highlight tags in body text elements; header and
     * button text never receive it.
     */
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#EE7F00");// 高亮颜色 #EE7F00
    /**
     * Holds every card countdown timer started by bindView. A rebind removes the timer it cancels,
     * and onDestroy cancels every remaining entry and clears the set.
     */
    public final CopyOnWriteArraySet<CountDownTimer> countDownTimers = new CopyOnWriteArraySet<>();
    /**
     * Client used for the unsupported-version notice and for every i18n key lookup made through
     * resolveI18nText.
     */
    public final I18nClient i18nClient2 = I18nFacade.getClient("4", "jjysnlzwvi");

    public CustomCardMessageHandler(@NonNull Context context) {
        super(context);
    }

    /**
     * 分发 i18n 参数：
     *
     * <ul>
     *   <li>所有参数 -> {@link MessageArgs.MessageArgsBuilder#put(String, String)}
     *   <li>{@code pluralCount} 或标记了 pluralCount 的 {@code text} 参数 -> 额外
     *       {@link MessageArgs.MessageArgsBuilder#putPluralCount(long)}
     * </ul>
     */
    public static void appendTemplateParam(
            MessageArgs.MessageArgsBuilder templateArgsBuilder,
            String paramKey,
            String resolvedValue,
            IMCustomCardBean.ElementBean nestedElement) {
        // Every parameter is added as an ordinary argument before the plural check, so a value
        // that later fails to parse as a number still reaches the template.
        templateArgsBuilder.put(resolvedValue, paramKey);
        // A parameter is plural when its key is exactly "pluralCount", or when its value is text
        // content whose pluralCount flag is TRUE; a null or FALSE flag leaves it ordinary.
        // Example: key "count" with flag TRUE and value "3" also calls putPluralCount(3).
        boolean isPluralParam =
                "pluralCount".equals(paramKey)
                        || (nestedElement != null
                        && nestedElement.content instanceof IMCustomCardBean.TextContent
                        && Boolean.TRUE.equals(((IMCustomCardBean.TextContent) nestedElement.content).pluralCount));
        if (!isPluralParam) {
            return;
        }
        // A value such as "3.5" or "abc" fails Long.parseLong; the failure is only logged, no
        // plural count is set and the plain argument added above stays.
        try {
            templateArgsBuilder.putPluralCount(Long.parseLong(resolvedValue));
        } catch (NumberFormatException e) {
            TunnelLogger.logTagged(LOG_TAG, "appendTemplateParam: invalid pluralCount=" + resolvedValue);
        }
    }

    /** 将 paramMap 中的真实值替换 i18n_text 中的占位符（如 {pluralCount}），default 分支兜底 */
    public static String replacePlaceholders(String text, HashMap<String, String> resolvedValueMap) {
        // Null or empty text comes back unchanged (null stays null), and a null or empty map
        // leaves nothing to substitute.
        if (TextUtils.isEmpty(text) || resolvedValueMap == null || resolvedValueMap.isEmpty()) {
            return text;
        }
        // Each entry replaces every "{key}" occurrence in turn. Example: "Only {pluralCount} left"
        // with pluralCount=2 gives "Only 2 left". HashMap order is unspecified, so a substituted
        // value that itself contains another "{key}" may or may not be replaced in turn.
        Iterator<Map.Entry<String, String>> iterator = resolvedValueMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // Empty keys are skipped so "{}" is never matched; a null value leaves its placeholder
            // in the text as written.
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            text = text.replace("{" + key + "}", String.valueOf(value));
        }
        return text;
    }

    /**
     * A null style sets only the regular typeface and keeps the layout's size and colour.
     * Otherwise size is applied in sp only when positive, and a weight above 400 selects the bold
     * typeface: null or 400 gives regular, 500 gives bold.
     */
    public static void applyTextStyle(TextView textView, IMCustomCardBean.ElementStyleBean style) {
        if (style == null) {
            textView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            return;
        }
        if (style.fontSize != null && style.fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize);
        }
        // 字重大于 400 使用粗体
        textView.setTypeface(TypefaceUtil.getTypeface(
                style.fontWeight != null && style.fontWeight > 400 ? "KeeTa-Bold" : "KeeTa-Regular"));
        // An unparseable colour string is logged and the text keeps whatever colour it already
        // had.
        if (!TextUtils.isEmpty(style.color)) {
            try {
                textView.setTextColor(Color.parseColor(style.color));
            } catch (Exception e) {
                TunnelLogger.logTagged(LOG_TAG, "applyTextStyle: invalid color=" + style.color);
            }
        }
    }

    /** 卡片版本高于本地支持的版本（10000）时返回 true；版本缺失或非法按本地版本处理 */
    public static boolean isUnsupportedVersion(IMCustomCardBean cardBean) {
        // cardBean must not be null. The version string is trimmed and parsed; null, empty or
        // non-numeric versions count as the local version 10000 and are supported. Example: " 9000
        // " gives false, "10001" gives true, "abc" is logged and gives false.
        String version = cardBean.version;
        int cardVersion;
        if (!TextUtils.isEmpty(version)) {
            try {
                cardVersion = Integer.parseInt(version.trim());
            } catch (NumberFormatException e) {
                TunnelLogger.logTagged(LOG_TAG, "parseCustomCardVersion: invalid version=" + version);
                cardVersion = 10000;
            }
        } else {
            cardVersion = 10000;
        }
        return cardVersion > 10000;
    }

    /** 将文本中的 highlight 标签替换为占位符，避免在参数替换后被当作高亮解析 */
    public static void escapeHighlightTags(IMCustomCardBean.ElementBean element) {
        // Only TEXT elements with typed TextContent are changed; i18n content is left as is.
        // Example: "<highlight>5</highlight>" becomes "$$left$$5$$right$$". bindView calls this
        // only on paramMap values, so tags inside a parameter survive substitution into a template
        // and come back as literal text after highlight parsing instead of being coloured.
        if (IMCustomCardBean.ElementType.fromValue(element.type) == IMCustomCardBean.ElementType.TEXT
                && element.content instanceof IMCustomCardBean.TextContent) {
            IMCustomCardBean.TextContent textContent = (IMCustomCardBean.TextContent) element.content;
            String text = textContent.text;
            textContent.text = !TextUtils.isEmpty(text)
                    ? text.replace("<highlight>", "$$left$$").replace("</highlight>", "$$right$$") : text;
        }
    }

    /**
     * An empty target would match at the same index forever, hence the guard. The next search
     * starts after the inserted replacement, so a replacement containing the target is not
     * rescanned. Example: "a$$left$$b" with "<highlight>" becomes "a<highlight>b", and the next
     * search starts at 1 + 11 = 12.
     */
    public static void replaceAll(SpannableStringBuilder builder, String target, String replacement) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        int index = builder.toString().indexOf(target, 0);
        while (index >= 0) {
            builder.replace(index, index + target.length(), replacement);
            index = builder.toString().indexOf(target, index + replacement.length());
        }
    }

    /**
     * show and enabled flags: empty means yes; a paramMap key is replaced by its resolved value;
     * then "true" or a non-zero number means yes, anything else no.
     */
    public static boolean isShown(String flag, Map<String, String> resolvedValueMap) {
        // Used for the countdown show flag and for button show and enabled flags. Examples: null
        // or "" gives true; "1" or "TRUE" gives true; "0" gives false; "yes" is logged and gives
        // false. A flag naming a paramMap key, such as "needPay" resolved to "0", uses that value,
        // and a key resolved to an empty value gives false.
        if (TextUtils.isEmpty(flag)) {
            return true;
        }
        String value = flag.trim();
        if (resolvedValueMap != null && resolvedValueMap.containsKey(value)) {
            value = resolvedValueMap.get(value);
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            value = value.trim();
        }
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        try {
            return Double.parseDouble(value) != 0;
        } catch (NumberFormatException e) {
            TunnelLogger.logTagged(LOG_TAG, "isShown: unresolved flag=" + flag);
            return false;
        }
    }

    /** paramMap 中每个 key 解析后的真实值，供 show/enabled 判断使用 */
    public final Map<String, String> resolveParamValues(SessionMessageEntity<GeneralMessage> row,
            IMCustomCardBean cardBean) {
        // Each entry is resolved with the whole paramMap, so an i18n value can draw arguments from
        // its own "key#arg" entries. Null results are left out, so a flag naming such a key falls
        // through to be parsed as a literal. A failing entry is logged and skipped without losing
        // the others. This only reads typed content beans, so bindView calls it after
        // convertContent has run.
        HashMap<String, String> resolvedValueMap = new HashMap<>();
        if (cardBean.paramMap == null) {
            return resolvedValueMap;
        }
        for (Map.Entry<String, IMCustomCardBean.ElementBean> entry : cardBean.paramMap.entrySet()) {
            try {
                String value = resolveParamMapValue(entry.getKey(), entry.getValue(), cardBean.paramMap);
                if (value != null) {
                    resolvedValueMap.put(entry.getKey(), value);
                }
            } catch (Exception e) {
                // The message row is used only to identify the message in this log line.
                TunnelLogger.logTagged(LOG_TAG, "resolveParamValues: msgId=" + row.getMessage().getMsgId()
                        + ", key=" + entry.getKey() + ", " + e.getMessage());
            }
        }
        return resolvedValueMap;
    }

    @Override
    public final boolean canHandle(@NonNull SessionMessageEntity<GeneralMessage> row) {
        // Parsing happens again in bindView; here it only decides whether this handler takes the
        // message, and any exception during the checks means no.
        try {
            String json = bytesToUtf8(row.getMessage().getData());
            IMCustomCardBean cardBean = gson.fromJson(json, IMCustomCardBean.class);
            if (cardBean == null) {
                return false;
            }
            // A newer card version is still accepted so that bindView can show the upgrade notice
            // instead of leaving the message to another handler.
            if (isUnsupportedVersion(cardBean)) {
                TunnelLogger.logTagged(LOG_TAG, "isValid: unsupported custom card version=" + cardBean.version
                        + ", localVersion=10000");
                return true;
            }
            // A header that is unknown, an image or a button group makes the whole card
            // unsupported; a missing header is allowed.
            if (cardBean.header != null) {
                IMCustomCardBean.ElementType headerType = IMCustomCardBean.ElementType.fromValue(cardBean.header.type);
                if (headerType == IMCustomCardBean.ElementType.UNKNOWN
                        || headerType == IMCustomCardBean.ElementType.IMAGE
                        || headerType == IMCustomCardBean.ElementType.BUTTON_GROUP) {
                    TunnelLogger.logTagged(LOG_TAG, "isValid: unsupported header type=" + cardBean.header.type);
                    return false;
                }
            }
            // Null body elements are skipped here and again when binding. Unknown types reject the
            // card, and a button group with no content would have nothing to draw.
            if (cardBean.body != null && cardBean.body.elements != null) {
                for (IMCustomCardBean.ElementBean element : cardBean.body.elements) {
                    if (element == null) {
                        continue;
                    }
                    IMCustomCardBean.ElementType elementType = IMCustomCardBean.ElementType.fromValue(element.type);
                    if (elementType == IMCustomCardBean.ElementType.UNKNOWN) {
                        TunnelLogger.logTagged(LOG_TAG, "isValid: unsupported body element type=" + element.type);
                        return false;
                    }
                    if (elementType == IMCustomCardBean.ElementType.BUTTON_GROUP && element.content == null) {
                        TunnelLogger.logTagged(LOG_TAG, "isValid: buttonGroup content is null");
                        return false;
                    }
                }
            }
            // paramMap values feed text, so image, button-group and unknown values reject the
            // card; null values are skipped.
            if (cardBean.paramMap != null) {
                for (Map.Entry<String, IMCustomCardBean.ElementBean> entry : cardBean.paramMap.entrySet()) {
                    IMCustomCardBean.ElementBean paramElement = entry.getValue();
                    if (paramElement == null) {
                        continue;
                    }
                    IMCustomCardBean.ElementType paramType = IMCustomCardBean.ElementType.fromValue(paramElement.type);
                    if (paramType == IMCustomCardBean.ElementType.UNKNOWN
                            || paramType == IMCustomCardBean.ElementType.IMAGE
                            || paramType == IMCustomCardBean.ElementType.BUTTON_GROUP) {
                        TunnelLogger.logTagged(LOG_TAG, "isValid: unsupported paramMap value type=" + paramElement.type
                                + ", key=" + entry.getKey());
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("isValid error: "), LOG_TAG);
            return false;
        }
    }

    @Override
    public final View createView(@NonNull Context context, @NonNull ViewGroup parent) {
        // Parent padding is cleared before the card is added. Inflating with a non-null root
        // attaches the layout to parent and returns parent itself, so the child lookups and the
        // holder tag below are on parent.
        ViewCompat.setPaddingRelative(parent, 0, 0, 0, 0);
        View view = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_chat_custom_card_msg, parent);
        CardViewHolder holder = new CardViewHolder();
        holder.headerText = view.findViewById(ResourceIds.tv_header);
        holder.countdownText = view.findViewById(ResourceIds.tv_countdown);
        holder.countdownIcon = view.findViewById(ResourceIds.iv_countdown);
        holder.bodyLayout = view.findViewById(ResourceIds.ll_body);
        view.setTag(holder);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void bindView(@NonNull View view, @NonNull SessionMessageEntity<GeneralMessage> row) {
        // The whole payload is logged on every bind before parsing.
        String data = bytesToUtf8(row.getMessage().getData());
        logInfo(LOG_TAG, "CustomCardMessage data=" + data);
        IMCustomCardBean cardBean;
        try {
            cardBean = gson.fromJson(data, IMCustomCardBean.class);
            // Content conversion is skipped for newer versions, because those cards only show the
            // notice below. Order matters: body button contents and paramMap values must be typed
            // beans before resolveParamValues and resolveElementText read them.
            if (cardBean != null && !isUnsupportedVersion(cardBean)) {
                // 将各元素的 content 转换为对应类型
                if (cardBean.header != null) {
                    cardBean.header.content = convertContent(cardBean.header.content, cardBean.header.type);
                }
                if (cardBean.body != null && cardBean.body.elements != null) {
                    for (IMCustomCardBean.ElementBean element : cardBean.body.elements) {
                        if (element != null) {
                            element.content = convertContent(element.content, element.type);
                            normalizeButtonGroupElement(element);
                        }
                    }
                }
                if (cardBean.paramMap != null) {
                    for (Map.Entry<String, IMCustomCardBean.ElementBean> entry : cardBean.paramMap.entrySet()) {
                        IMCustomCardBean.ElementBean paramElement = entry.getValue();
                        if (paramElement != null) {
                            paramElement.content = convertContent(paramElement.content, paramElement.type);
                            // Highlight tags in parameter values are escaped here, before any
                            // template substitution happens.
                            escapeHighlightTags(paramElement);
                        }
                    }
                }
                if (cardBean.countdown != null && cardBean.countdown.content != null) {
                    IMCustomCardBean.ElementBean countdownContent = cardBean.countdown.content;
                    countdownContent.content = convertContent(countdownContent.content, countdownContent.type);
                }
            }
        } catch (Exception e) {
            // Any parse or conversion failure falls through to the null check, which hides the
            // whole message view.
            f3.logException(e, new StringBuilder("parseCardBean error: "), LOG_TAG);
            cardBean = null;
        }
        if (cardBean == null) {
            TunnelLogger.logTagged(LOG_TAG, "bindView: cardBean is null, hide view");
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        CardViewHolder holder = (CardViewHolder) view.getTag();
        // A message sent by the current user gets the right-hand bubble background and anyone
        // else's the left-hand one.
        boolean isOwnMessage = row.getMessage().getFromUid() == IMClient.getInstance().getUid();
        TunnelLogger.logTagged(LOG_TAG, "bindView: msgId=" + row.getMessage().getMsgId() + ", isOwnMessage=" + isOwnMessage);

        view.setBackgroundResource(isOwnMessage ?
                DrawableRes2.im_pop_msg_right_bg : DrawableRes2.im_pop_msg_left_bg);
        // 设置宽度：宽版 屏幕-24dp；窄版 固定300dp
        IMCustomCardBean.CardStyle cardStyle = IMCustomCardBean.CardStyle.fromValue(cardBean.style);
        ViewGroup.LayoutParams cardLayoutParams = view.getLayoutParams();
        if (cardLayoutParams == null) {
            TunnelLogger.logTagged(LOG_TAG, "applyCardStyle: layoutParams is null, skip");
        } else {
            // Wide cards take the screen width minus 12dp on each side; every other style is a
            // fixed 300dp. Missing layout params leave the width unchanged.
            if (cardStyle == IMCustomCardBean.CardStyle.FULL_SCREEN) {
                cardLayoutParams.width = ScreenUtils.getScreenWidth(this.context) - dpToPx(this.context, 12.0F) * 2;
            } else {
                cardLayoutParams.width = dpToPx(this.context, 300.0F);
            }
            view.setLayoutParams(cardLayoutParams);
        }
        // A newer card clears the header, the countdown and the body, then shows a single notice
        // line. The lookup is given built-in fallback text to use instead.
        if (isUnsupportedVersion(cardBean)) {
            TunnelLogger.logTagged(LOG_TAG, "bindView: unsupported custom card version=" + cardBean.version
                    + ", localVersion=10000");
            holder.headerText.setVisibility(View.GONE);
            hideViews(holder.countdownText, holder.countdownIcon);
            holder.bodyLayout.removeAllViews();
            TextView noticeView = new TextView(this.context);
            noticeView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            noticeView.setText(i18nClient2.getTextOrDefault(
                    "IM_new_version_notify_default",
                    "您的App版本较低，无法查看当前卡片内容，请升级后查看"));
            noticeView.setTextColor(this.context.getResources().getColor(ColorRes.im_text_message_color));
            noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.context.getResources().getDimension(DimenRes.im_comon_text_size_14sp));
            noticeView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            holder.bodyLayout.addView(noticeView);
            return;
        }
        // Computed once per bind and shared by the countdown show flag, the page banner and every
        // button's show and enabled flags.
        Map<String, String> resolvedValueMap = resolveParamValues(row, cardBean);
        // Header
        if (cardBean.header == null) {
            holder.headerText.setVisibility(View.GONE);
        } else {
            // Escaped tags are restored as literal text and no highlight spans are built, so the
            // header shows any tags verbatim.
            String headerText = resolveElementText(cardBean.header, cardBean.paramMap);
            if (!TextUtils.isEmpty(headerText)) {
                holder.headerText.setText(headerText.replace("$$left$$", "<highlight>")
                        .replace("$$right$$", "</highlight>"));
                applyTextStyle(holder.headerText, cardBean.header.style);
                holder.headerText.setVisibility(View.VISIBLE);
            } else {
                holder.headerText.setVisibility(View.GONE);
            }
        }
        // Countdown
        TextView countdownText = holder.countdownText;
        ImageView countdownIcon = holder.countdownIcon;
        // Countdown branches: no countdown or style hides it; position "page" hides the in-card
        // row and updates the page banner instead; any position other than "card" hides it; a
        // "card" countdown is shown only when its show flag passes isShown.
        if (cardBean.countdown == null || cardBean.countdown.style == null) {
            hideViews(countdownText, countdownIcon);
        } else if ("page".equalsIgnoreCase(cardBean.countdown.style.position)) {
            hideViews(countdownText, countdownIcon);
            PageCountdownBanner.updatePageCountdownBanner(cardBean, resolvedValueMap, LOG_TAG);
        } else if (!"card".equalsIgnoreCase(cardBean.countdown.style.position)) {
            // unsupported position
            hideViews(countdownText, countdownIcon);
        } else if (isShown(cardBean.countdown.style.show, resolvedValueMap)) {
            // show 已兼容数值和 paramMap key 两种写法，这里用解析后的真实值决定卡片倒计时展示
            long finishedTimestamp = 0L;
            // A missing or non-numeric finishedTimestamp stays 0 and is passed on like any other
            // timestamp; a result at or below zero is drawn as finished.
            if (cardBean.countdown.property != null
                    && !TextUtils.isEmpty(cardBean.countdown.property.finishedTimestamp)) {
                try {
                    finishedTimestamp = Long.parseLong(cardBean.countdown.property.finishedTimestamp);
                } catch (NumberFormatException e) {
                    TunnelLogger.logTagged(LOG_TAG, "bindCardCountdown: invalid finishedTimestamp=" + cardBean.countdown.property.finishedTimestamp);
                }
            }
            long remainingMs = PikeUtils.remainingMillis(finishedTimestamp);
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            countdownIcon.setVisibility(View.VISIBLE);
            // 取消已有定时器
            if (countdownText.getTag() instanceof CountDownTimer) {
                CountDownTimer oldTimer = (CountDownTimer) countdownText.getTag();
                oldTimer.cancel();
                countDownTimers.remove(oldTimer);
            }
            // A finished countdown shows zero hours, minutes and seconds with the finished colour
            // and the grey icon.
            if (remainingMs <= 0) {
                // 已结束
                countdownText.setText(context.getString(ImStringResources.im_count_down_hour_minute_second, 0, 0, 0));
                countdownText.setTextColor(context.getResources().getColor(ColorRes.im_card_text_count_down_over));
                countdownIcon.setImageResource(DrawableRes2.im_icon_message_count_down_gray);
            } else {
                // 进行中
                countdownText.setText(formatCountdown(remainingMs));
                countdownText.setTextColor(context.getResources().getColor(ColorRes.im_card_text_count_down));
                countdownIcon.setImageResource(DrawableRes2.im_icon_message_count_down);

                CountDownTimer timer = new ButtonCountdownTimer(this, remainingMs, countdownText, countdownIcon);
                // The tag lets a later rebind find and cancel this timer, and the set lets
                // onDestroy cancel it.
                countdownText.setTag(timer);
                timer.start();
                countDownTimers.add(timer);
            }
        } else {
            TunnelLogger.logTagged(LOG_TAG, "bindCardCountdown: hidden by show=" + cardBean.countdown.style.show);
            hideViews(countdownText, countdownIcon);
        }

        // Body Elements
        ViewGroup bodyLayout = holder.bodyLayout;
        // Body children are built in code on every bind, so the views from the previous message
        // are removed first; an empty body then leaves the body blank.
        bodyLayout.removeAllViews();
        if (cardBean.body == null || cardBean.body.elements == null || cardBean.body.elements.isEmpty()) {
            TunnelLogger.logTagged(LOG_TAG, "bindBody: body or elements is empty, skip");
            return;
        }
        for (IMCustomCardBean.ElementBean element : cardBean.body.elements) {
            if (element == null) {
                continue;
            }
            switch (IMCustomCardBean.ElementType.fromValue(element.type)) {
                case IMAGE: {
                    String cardStyleValue = cardBean.style;
                    View imageElementView = LayoutInflater.from(context)
                            .inflate(LayoutIds.sailor_im_custom_card_element_image, bodyLayout, false);
                    ImageView imageView = imageElementView.findViewById(ResourceIds.iv_element_image);
                    // Content that did not convert to ImageContent still adds the empty image
                    // layout, so the element keeps its place in the body.
                    if (!(element.content instanceof IMCustomCardBean.ImageContent)) {
                        TunnelLogger.logTagged(LOG_TAG,
                                "addImageElement: element.content is not ImageContent, type=" + element.type);
                        bodyLayout.addView(imageElementView);
                    } else {
                        IMCustomCardBean.ImageContent imageContent = (IMCustomCardBean.ImageContent) element.content;
                        // The thumbnail is what gets drawn; the original URL, when present, is
                        // used instead for the tap preview.
                        String imageUrl = imageContent.thumbnailUrl;
                        String originalUrl = imageContent.originalUrl;
                        IMCustomCardBean.ElementStyleBean imageStyle = element.style;
                        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                        if (imageParams == null) {
                            imageParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        imageView.setLayoutParams(imageParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setAdjustViewBounds(true);
                        // 图片最大宽度 = 卡片宽度 - 左右内边距
                        int horizontalPadding = dpToPx(context, 12.0F) * 2;
                        int maxWidth = (IMCustomCardBean.CardStyle.fromValue(cardStyleValue) == IMCustomCardBean.CardStyle.FULL_SCREEN
                                ? ScreenUtils.getScreenWidth(context) - dpToPx(context, 12.0F) * 2 : dpToPx(context, 300.0F))
                                - horizontalPadding;
                        ViewGroup.LayoutParams containerParams = imageElementView.getLayoutParams();
                        if (imageStyle != null && imageStyle.width != null && imageStyle.width > 0) {
                            int widthPx = dpToPx(context, imageStyle.width);
                            if (widthPx >= maxWidth) {
                                if (containerParams == null) {
                                    containerParams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                            } else if (containerParams == null) {
                                containerParams = new LinearLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
                            } else {
                                containerParams.width = widthPx;
                                containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                        } else if (containerParams == null) {
                            containerParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        imageElementView.setLayoutParams(containerParams);
                        // No request is made for an empty thumbnail URL, which leaves the image
                        // view blank.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            RequestCreator request = Picasso.with(context).load(imageUrl);
                            request.X(DrawableRes2.im_image_placeholder);
                            request.r(DrawableRes2.im_image_placeholder);
                            request.into(imageView);
                        }
                        // 点击查看时优先使用原图
                        if (!TextUtils.isEmpty(originalUrl)) {
                            imageUrl = originalUrl;
                        }
                        // Without any URL no click listener is set, so the image cannot be tapped.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageView.setOnClickListener(new ImagePreviewClickListener(this, imageUrl));
                        }
                        bodyLayout.addView(imageElementView);
                    }
                }
                break;
                case TEXT:
                case I18N_KEY: {
                    View textElementView = LayoutInflater.from(context)
                            .inflate(LayoutIds.sailor_im_custom_card_element_text, bodyLayout, false);
                    TextView textView = textElementView.findViewById(ResourceIds.tv_element_text);
                    // Highlight parsing. Example: "Pay <highlight>5</highlight> now" builds "Pay 5
                    // now" with a span on "5". The offsets 11 and 12 are the lengths of
                    // "<highlight>" and "</highlight>". An opening tag with no closing tag is
                    // copied out verbatim with the rest of the text, and an empty pair adds no
                    // span.
                    String text = resolveElementText(element, cardBean.paramMap);
                    if (!TextUtils.isEmpty(text)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // 解析 <highlight>...</highlight>，为高亮部分着色
                        int start = 0;
                        while (start < text.length()) {
                            int openIndex = text.indexOf("<highlight>", start);
                            if (openIndex < 0) {
                                builder.append(text.substring(start));
                                break;
                            }
                            builder.append(text.substring(start, openIndex));
                            int contentStart = openIndex + 11;
                            int closeIndex = text.indexOf("</highlight>", contentStart);
                            if (closeIndex < 0) {
                                builder.append(text.substring(openIndex));
                                break;
                            }
                            int spanStart = builder.length();
                            builder.append(text.substring(contentStart, closeIndex));
                            int spanEnd = builder.length();
                            if (spanEnd > spanStart) {
                                builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), spanStart, spanEnd,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            start = closeIndex + 12;
                        }
                        // Placeholders that came from escaped parameter values are restored only
                        // after parsing, so they show as literal tag text and never start a span.
                        replaceAll(builder, "$$left$$", "<highlight>");
                        replaceAll(builder, "$$right$$", "</highlight>");
                        textView.setText(builder);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty text element is still added to the body, only hidden, and its
                        // style is still applied.
                        textView.setVisibility(View.GONE);
                    }
                    applyTextStyle(textView, element.style);
                    bodyLayout.addView(textElementView);
                }
                break;
                case BUTTON_GROUP: {
                    Map<String, IMCustomCardBean.ElementBean> paramMap = cardBean.paramMap;
                    IMCustomCardBean.ButtonGroupContent groupContent =
                            element.content instanceof IMCustomCardBean.ButtonGroupContent
                                    ? (IMCustomCardBean.ButtonGroupContent) element.content : null;
                    List<IMCustomCardBean.ButtonBean> buttonList = groupContent == null ? null : groupContent.buttonList;
                    // With no buttons the group layout is never inflated and nothing is added to
                    // the body.
                    if (buttonList == null || buttonList.isEmpty()) {
                        TunnelLogger.logTagged(LOG_TAG, "addButtonGroupElement: buttonList is null or empty, skip");
                        break;
                    }
                    View groupView = LayoutInflater.from(context)
                            .inflate(LayoutIds.sailor_im_custom_card_element_button_group, bodyLayout, false);
                    LinearLayout buttonContainer = groupView.findViewById(ResourceIds.ll_element_button_group);
                    IMCustomCardBean.ElementStyleBean groupStyle = element.style;
                    // Only "left" (case-insensitive) aligns buttons to the start; any other value,
                    // or a missing style, aligns them to the end.
                    buttonContainer.setGravity("left".equalsIgnoreCase(groupStyle != null ? groupStyle.align : null)
                            ? Gravity.START : Gravity.END);
                    boolean hasButton = false;
                    for (IMCustomCardBean.ButtonBean button : buttonList) {
                        if (button == null) {
                            continue;
                        }
                        IMCustomCardBean.ButtonStyleBean buttonStyle = button.style;
                        // Hidden buttons are skipped entirely. The enabled flag follows the same
                        // rules, so a missing enabled flag means enabled.
                        if (!isShown(buttonStyle == null ? null : buttonStyle.show,
                                resolvedValueMap)) {
                            androidx.compose.animation.c.a(new StringBuilder("addButtonGroupElement: button hidden, show="),
                                    buttonStyle == null ? null : buttonStyle.show, LOG_TAG);
                            continue;
                        }
                        boolean enabled = isShown(buttonStyle == null ? null
                                : buttonStyle.enabled, resolvedValueMap);
                        // Button text comes from the button's own content element; empty text
                        // renders no view, so that button is dropped.
                        String buttonText = resolveElementText(button.content, paramMap);
                        View buttonView;
                        if (TextUtils.isEmpty(buttonText)) {
                            TunnelLogger.logTagged(LOG_TAG, "createButtonWrapper: button text is empty, skip render");
                            buttonView = null;
                        } else {
                            TextView buttonTextView = (TextView) LayoutInflater.from(context)
                                    .inflate(LayoutIds.sailor_im_custom_card_element_button, null);
                            buttonView = buttonTextView;
                            buttonText = buttonText.replace("$$left$$", "<highlight>")
                                    .replace("$$right$$", "</highlight>");
                            buttonTextView.setText(buttonText);
                            buttonTextView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                            // Missing style or type gives "normal". brand maps to normal, gray and
                            // weaken map to primary, and anything else is kept. Only "primary"
                            // then selects the primary background. Example: "weaken" gets the
                            // primary drawable, while "danger" gets the normal one.
                            String buttonType = button.style != null && !TextUtils.isEmpty(button.style.type)
                                    ? button.style.type : "normal";
                            // 按钮类型映射：brand -> normal，gray/weaken -> primary，其余保持原值
                            String backgroundType = "normal";
                            if (!"brand".equalsIgnoreCase(buttonType)) {
                                if ("gray".equalsIgnoreCase(buttonType) || "weaken".equalsIgnoreCase(buttonType)) {
                                    backgroundType = "primary";
                                } else if (!TextUtils.isEmpty(buttonType)) {
                                    backgroundType = buttonType;
                                }
                            }
                            if ("primary".equalsIgnoreCase(backgroundType)) {
                                buttonView.setBackgroundResource(DrawableRes2.sailor_im_custom_card_btn_primary);
                            } else {
                                buttonView.setBackgroundResource(DrawableRes2.sailor_im_custom_card_btn_normal);
                            }
                            buttonTextView.setTextColor(context.getResources().getColor(ColorRes.im_card_btn_text));
                            // A disabled button is not clickable and gets no click listener. It is
                            // wrapped in a disabled FrameLayout whose foreground draws the
                            // disabled overlay over it, while the text view itself stays enabled.
                            buttonTextView.setEnabled(true);
                            if (!enabled) {
                                // 不可用按钮：外包一层带遮罩的 FrameLayout
                                buttonView.setClickable(false);
                                FrameLayout disabledWrapper = new FrameLayout(context);
                                disabledWrapper.setEnabled(false);
                                disabledWrapper.setForeground(context.getResources()
                                        .getDrawable(DrawableRes2.sailor_im_custom_card_btn_disabled_overlay));
                                disabledWrapper.addView(buttonView, new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                buttonView = disabledWrapper;
                            } else {
                                buttonView.setOnClickListener(new ButtonClickListener(this, button, row));
                            }
                        }
                        if (buttonView != null) {
                            // Every button is 36dp tall, and every shown button after the first
                            // gets an 8dp left margin.
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(context, 36.0F));
                            if (hasButton) {
                                buttonParams.leftMargin = dpToPx(context, 8.0F);
                            }
                            buttonContainer.addView(buttonView, buttonParams);
                            hasButton = true;
                        }
                    }
                    // A group whose buttons were all hidden or had empty text is not added to the
                    // body.
                    if (hasButton) {
                        bodyLayout.addView(groupView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
                break;
                default:
                    TunnelLogger.logTagged(LOG_TAG, "bindBody: unsupported element type=" + element.type);
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels every timer still running for any bound card; the set is emptied so the timers
        // are not kept.
        for (CountDownTimer timer : countDownTimers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        countDownTimers.clear();
    }

    // --- ViewHolder ---
    public static final class CardViewHolder {
        public TextView headerText;
        public TextView countdownText;
        public ImageView countdownIcon;
        public LinearLayout bodyLayout;
    }

    // --- Header / Countdown ---
    public static void hideViews(TextView text, ImageView icon) {
        if (text != null) {
            text.setVisibility(View.GONE);
        }
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    /** 按元素类型将 content 转换为对应的 bean，失败时原样返回 */
    public final Object convertContent(Object content, String type) {
        // Gson first parses content into generic objects. Serialising and parsing again with the
        // type's bean class turns it into TextContent, I18nContent, ImageContent or
        // ButtonGroupContent. An unknown type or a failure returns the original object, which the
        // later instanceof checks then reject, and null stays null.
        if (content == null) {
            return null;
        }
        try {
            switch (IMCustomCardBean.ElementType.fromValue(type)) {
                case TEXT:
                    return gson.fromJson(gson.toJson(content), IMCustomCardBean.TextContent.class);
                case I18N_KEY:
                    return gson.fromJson(gson.toJson(content), IMCustomCardBean.I18nContent.class);
                case IMAGE:
                    return gson.fromJson(gson.toJson(content), IMCustomCardBean.ImageContent.class);
                case BUTTON_GROUP:
                    return gson.fromJson(gson.toJson(content), IMCustomCardBean.ButtonGroupContent.class);
                default:
                    TunnelLogger.logTagged(LOG_TAG, "convertContent: unknown type=" + type);
                    return content;
            }
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("convertContent error, type=").append(type).append(", "), LOG_TAG);
            return content;
        }
    }

    /**
     * Hours are not capped at 24. Example: 3,725,000 ms gives 1 hour, 125,000 ms left for 2
     * minutes, and 3,725,000 % 60,000 = 5,000 ms for 5 seconds.
     */
    public final String formatCountdown(long remainingMs) {
        long hours = remainingMs / (60 * 60 * 1000);
        long minutes = (remainingMs % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (remainingMs % (60 * 1000)) / 1000;
        return context.getString(ImStringResources.im_count_down_hour_minute_second, hours, minutes, seconds);
    }

    /** 转换按钮组中每个按钮的 content */
    public final void normalizeButtonGroupElement(IMCustomCardBean.ElementBean element) {
        // Called for every body element, so non-button-group elements just log and return.
        if (IMCustomCardBean.ElementType.fromValue(element.type) != IMCustomCardBean.ElementType.BUTTON_GROUP) {
            androidx.compose.animation.c.a(new StringBuilder("normalizeButtonGroupElement: skip non-buttonGroup type="),
                    element.type, LOG_TAG);
            return;
        }
        IMCustomCardBean.ButtonGroupContent groupContent =
                element.content instanceof IMCustomCardBean.ButtonGroupContent
                        ? (IMCustomCardBean.ButtonGroupContent) element.content : null;
        List<IMCustomCardBean.ButtonBean> buttonList = groupContent != null ? groupContent.buttonList : null;
        if (buttonList == null) {
            TunnelLogger.logTagged(LOG_TAG, "normalizeButtonGroupElement: buttonList is null after normalize");
            return;
        }
        // Each button's content element is converted by its own type, so resolveElementText later
        // sees typed text or i18n beans. Null buttons and buttons without content are skipped.
        for (IMCustomCardBean.ButtonBean button : buttonList) {
            if (button == null) {
                continue;
            }
            IMCustomCardBean.ElementBean buttonContent = button.content;
            if (buttonContent != null) {
                buttonContent.content = convertContent(buttonContent.content, buttonContent.type);
            }
        }
    }

    public final String resolveElementText(@Nullable IMCustomCardBean.ElementBean element, @Nullable Map<String, IMCustomCardBean.ElementBean> paramMap) {
        // A null element gives "". TEXT returns its literal text with no parameter substitution,
        // and other non-i18n types give "". For I18N_KEY, arguments come from paramMap entries
        // keyed "i18nKey#param". Example: for key "order_tip", "order_tip#count" supplies count,
        // while "other#count" and a plain "count" are ignored.
        if (element == null) {
            return "";
        }
        IMCustomCardBean.ElementType type = IMCustomCardBean.ElementType.fromValue(element.type);
        if (type == IMCustomCardBean.ElementType.TEXT) {
            if (!(element.content instanceof IMCustomCardBean.TextContent)) {
                TunnelLogger.logTagged(LOG_TAG, "resolveElementText: element.content is not TextContent");
                return "";
            }
            IMCustomCardBean.TextContent textContent = (IMCustomCardBean.TextContent) element.content;
            return !TextUtils.isEmpty(textContent.text) ? textContent.text : "";
        }
        if (type != IMCustomCardBean.ElementType.I18N_KEY) {
            return "";
        }
        if (!(element.content instanceof IMCustomCardBean.I18nContent)) {
            return "";
        }
        IMCustomCardBean.I18nContent i18nContent = (IMCustomCardBean.I18nContent) element.content;
        String textKey = i18nContent.i18nKey;
        // Without a key there is nothing to look up, so the default text is used with no
        // placeholder substitution.
        if (TextUtils.isEmpty(textKey)) {
            return resolveI18nText(i18nContent, null, null);
        }
        HashMap<String, String> templateArgsMap = new HashMap<>();
        // The builder starts from a copy of the still-empty map. templateArgsMap is filled
        // separately and used for local placeholder replacement after translation.
        MessageArgs.MessageArgsBuilder args = new MessageArgs.MessageArgsBuilder(new HashMap<String, Object>(templateArgsMap));
        if (paramMap != null) {
            Iterator<Map.Entry<String, IMCustomCardBean.ElementBean>> it = paramMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, IMCustomCardBean.ElementBean> entry = it.next();
                try {
                    // The split is limited to two parts, so "tip#a#b" gives the key "tip" and the
                    // parameter "a#b".
                    String[] split = entry.getKey().split("#", 2);
                    if (split.length != 2) {
                        continue;
                    }
                    String key = split[0];
                    String paramKey = split[1];
                    if (!textKey.equals(key)) {
                        continue;
                    }
                    IMCustomCardBean.ElementBean valueBean = entry.getValue();
                    // The value is resolved by resolveParamMapValue, so an i18n value is
                    // translated first. That translation only accepts text arguments, which keeps
                    // the nesting to one level.
                    String resolvedValue = resolveParamMapValue(paramKey, valueBean, paramMap);
                    if (resolvedValue != null) {
                        templateArgsMap.put(paramKey, resolvedValue);
                        appendTemplateParam(args, paramKey, resolvedValue, valueBean);
                    }
                } catch (NumberFormatException e) {
                    TunnelLogger.logTagged(LOG_TAG, "resolveElementText: pluralCount parse error, " + e.getMessage());
                } catch (Exception e) {
                    f3.logException(e, new StringBuilder("resolveElementText: param parse error, "), LOG_TAG);
                }
            }
        }
        MessageArgs messageArgs = args.build();
        return resolveI18nText(i18nContent, messageArgs, templateArgsMap);
    }

    /**
     * 根据 i18nKey 获取多语言文案，获取失败时使用默认文案，并替换其中的占位符
     */
    public final String resolveI18nText(IMCustomCardBean.I18nContent i18nContent, @Nullable MessageArgs args, @Nullable HashMap<String, String> templateArgsMap) {
        // defaultText is preferred over defaultValue. Without a key, the default has its
        // placeholders replaced, or "" is returned when both defaults are empty.
        if (i18nContent == null) {
            return "";
        }
        String defaultValue = !TextUtils.isEmpty(i18nContent.defaultText) ? i18nContent.defaultText : i18nContent.defaultValue;
        if (TextUtils.isEmpty(i18nContent.i18nKey)) {
            return !TextUtils.isEmpty(defaultValue) ? replacePlaceholders(defaultValue, templateArgsMap) : "";
        }
        try {
            // The key is translated for the current locale with the default passed along; if the
            // call throws, the default is kept and the error logged.
            defaultValue = AopHelper.translate(i18nClient2, i18nContent.i18nKey, args, MLocale.getCurrentLocale(), defaultValue);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(LOG_TAG, "resolveI18nText failed, i18nKey=" + i18nContent.i18nKey, e, new Object[0]);
        }
        // 用实际参数值替换占位符（如 {pluralCount}）
        return replacePlaceholders(defaultValue, templateArgsMap);
    }

    @Nullable
    public final String resolveParamMapValue(String paramKey, @Nullable IMCustomCardBean.ElementBean valueElement, @Nullable Map<String, IMCustomCardBean.ElementBean> paramMap) {
        // A null value gives null. TEXT returns its raw text, which may itself be null. Any type
        // other than TEXT or I18N_KEY is logged and gives null, whatever the log text names it.
        // Untyped content also gives null.
        if (valueElement == null) {
            return null;
        }
        IMCustomCardBean.ElementType type = IMCustomCardBean.ElementType.fromValue(valueElement.type);
        if (type == IMCustomCardBean.ElementType.TEXT) {
            if (!(valueElement.content instanceof IMCustomCardBean.TextContent)) {
                return null;
            }
            return ((IMCustomCardBean.TextContent) valueElement.content).text;
        }
        if (type != IMCustomCardBean.ElementType.I18N_KEY) {
            TunnelLogger.logTagged(LOG_TAG, "resolveParamMapValue: paramMap value type should not be 'image', paramName=" + paramKey);
            return null;
        }
        if (!(valueElement.content instanceof IMCustomCardBean.I18nContent)) {
            return null;
        }
        IMCustomCardBean.I18nContent i18nContent = (IMCustomCardBean.I18nContent) valueElement.content;
        String textKey = i18nContent.i18nKey;
        HashMap<String, String> templateArgsMap = new HashMap<>();
        MessageArgs.MessageArgsBuilder args = new MessageArgs.MessageArgsBuilder(new HashMap<String, Object>(templateArgsMap));
        // An empty key or a missing paramMap still goes through resolveI18nText, but with no
        // arguments.
        if (TextUtils.isEmpty(textKey) || paramMap == null) {
            return resolveI18nText(i18nContent, args.build(), templateArgsMap);
        }
        // 扫描 paramMap，匹配 text 类型的参数构建 MessageArgs（支持 {name} 占位符），收集 pluralCount
        for (Map.Entry<String, IMCustomCardBean.ElementBean> entry : paramMap.entrySet()) {
            String[] split = entry.getKey().split("#", 2);
            if (split.length != 2 || !textKey.equals(split[0])) {
                continue;
            }
            IMCustomCardBean.ElementBean argBean = entry.getValue();
            if (IMCustomCardBean.ElementType.fromValue(argBean.type) == IMCustomCardBean.ElementType.TEXT) {
                if (argBean.content instanceof IMCustomCardBean.TextContent) {
                    String argValue = ((IMCustomCardBean.TextContent) argBean.content).text;
                    if (argValue != null) {
                        templateArgsMap.put(split[1], argValue);
                        appendTemplateParam(args, split[1], argValue, argBean);
                    }
                }
            } else {
                TunnelLogger.logTagged(LOG_TAG, "resolveParamMapValue: nested paramMap value should be 'text' but got type=" + argBean.type + ", paramName=" + paramKey);
            }
        }
        MessageArgs messageArgs = args.build();
        return resolveI18nText(i18nContent, messageArgs, templateArgsMap);
    }
}
