/*
 * Renders notification-card messages. createView inflates the card layout and caches its child
 * views in a CardViewHolder stored as the view's tag. bindView parses the message bytes as JSON
 * into CbIMNotificationCardBean and fills the title, countdown, two content lines and action
 * buttons in that order. Countdowns run as NotificationCountdownTimer instances, kept in
 * activeTimers and as the countdown TextView's tag; a rebind cancels the old timer, and onDestroy
 * cancels all of them and releases the dispatcher. Action buttons forward taps through
 * NotificationActionClickListener to the dispatcher created in the constructor.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.dianping.sdk.pike.PikeUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DimenRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.CbIMNotificationCardBean;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.common.util.ScreenUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.MessageArgs;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 通知卡片消息的处理类
 * <p>
 * 职责：
 * 1. 渲染标题、倒计时、内容与操作按钮
 * 2. 生命周期管理（release）
 * 3. 资源清理（定时器、回调）
 * </p>
 */
public final class NotificationCardMessageHandler extends BaseMessageHandler {

    /**
     * Timers started by renderCountdown that have neither finished nor been replaced.
     * Copy-on-write lets a timer remove itself in onFinish while onDestroy is iterating.
     */
    public final CopyOnWriteArraySet<CountDownTimer> activeTimers = new CopyOnWriteArraySet<>();
    /**
     * Carries out action-button taps; one is created per handler and given this handler as its
     * callback.
     */
    public final TextNotificationActionHandler dispatcher;

    public NotificationCardMessageHandler(Context context) {
        super(context);
        dispatcher = new TextNotificationActionHandler(context);
        dispatcher.setCallback(this);
    }

    @Override
    public void onDestroy() {
        // Each timer is cancelled before the set is cleared, so pending ticks stop writing into
        // card views.
        for (CountDownTimer t : activeTimers) {
            if (t != null) {
                t.cancel();
            }
        }
        activeTimers.clear();
        if (null != dispatcher) {
            dispatcher.release();
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Clears the parent's relative padding on all four sides so that the card fills the
        // parent's bounds.
        ViewCompat.setPaddingRelative(parent, 0, 0, 0, 0);
        CardViewHolder holder = new CardViewHolder();

        // With a non-null root, inflate attaches the layout to parent and returns parent itself.
        // The lookups below and the holder tag therefore land on parent, and bindView must be
        // given that same view.
        View cardView = LayoutInflater.from(context).inflate(LayoutIds.cb_sailor_im_pop_chat_notification_card_msg, parent);

        holder.titleView = cardView.findViewById(ResourceIds.tv_title);
        holder.countdownView = cardView.findViewById(ResourceIds.tv_countdown);
        holder.countdownIconView = cardView.findViewById(ResourceIds.iv_countdown);
        holder.firstContentView = cardView.findViewById(ResourceIds.tv_content_first);
        holder.secondContentView = cardView.findViewById(ResourceIds.tv_content_second);
        holder.actionsContainer = cardView.findViewById(ResourceIds.ll_actions);

        // bindView reads this tag back; a view without the holder fails there and is hidden by
        // bindView's catch.
        cardView.setTag(holder);
        return cardView;
    }

    @Override
    public void bindView(View view, SessionMessageEntity<GeneralMessage> message) {
        try {
            // The message bytes are decoded as UTF-8 and logged in full before parsing, so
            // malformed payloads appear in the log.
            String jsonData = bytesToUtf8(message.getMessage().getData());
            logInfo("NotificationCardMessageHandler", "NotificationCardMessage data=".concat(jsonData));
            CbIMNotificationCardBean bean = gson.fromJson(jsonData, CbIMNotificationCardBean.class);

            // Gson yields null for an empty payload; such a card is hidden rather than shown
            // empty.
            if (bean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            // Made visible again because a recycled view may have been hidden by an earlier bind.
            view.setVisibility(View.VISIBLE);
            CardViewHolder holder = (CardViewHolder) view.getTag();

            // 设置卡片标题
            String title = translateOrDefault(bean.titleI18nKey, bean.title);
            // An empty result from translateOrDefault hides the title row.
            if (!TextUtils.isEmpty(title)) {
                holder.titleView.setText(title);
                holder.titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"));
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            // 显示倒计时
            renderCountdown(holder, bean);

            // 渲染第一个内容区域
            renderContent(holder, bean);

            // 渲染第二个内容区域
            renderSupplement(holder, bean);

            // 渲染操作按钮
            renderActions(holder, bean);

            // 设置卡片宽度为屏幕全宽（减去左右外边距）
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The card width is the screen width minus 12 dp on each side: on a 1080 px screen
            // where 12 dp is 36 px, 1080 - 72 = 1008 px. This step is skipped when the view has no
            // layout params yet.
            if (layoutParams != null) {
                int maxWidth = ScreenUtils.getScreenWidth(context);
                layoutParams.width = maxWidth - dpToPx(context, 12.0F) * 2;
            }

        } catch (Exception e) {
            // Any failure while parsing or rendering, such as malformed JSON, hides the whole card
            // and is logged instead of propagating.
            view.setVisibility(View.GONE);
            String channelId = ChannelIdRegistry.TAG;
            logError(e, "bindNotificationCardView " + e.getMessage());
        }
    }

    /**
     * 渲染按钮
     */
    public void renderActions(CardViewHolder holder, CbIMNotificationCardBean bean) {
        LinearLayout container = holder.actionsContainer;
        CbIMNotificationCardBean.ActionsBean actions = bean.actions;
        // Old buttons are removed first so that rebinding a recycled view does not append a second
        // set.
        container.removeAllViews();

        // A missing actions object, a missing item list or an empty list hides the button row.
        if (actions == null || actions.items == null || actions.items.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        for (int i = 0; i < actions.items.size(); i++) {
            CbIMNotificationCardBean.ActionItemBean item = actions.items.get(i);
            // Inflated without a parent, so the item layout's own root params are not applied; the
            // lp built below sets its size.
            TextView itemView = (TextView) LayoutInflater.from(context)
                    .inflate(LayoutIds.cb_im_item_notification_action_button, null);
            TextView btn = itemView.findViewById(ResourceIds.tv_action_button);
            btn.setText(translateOrDefault(item.nameI18nKey, item.name));
            btn.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            btn.setOnClickListener(new NotificationActionClickListener(this, item, bean));

            // 处理禁用态（status 不为 0 时禁用）
            String type = item.type;
            // Only status 0 is clickable; status 1 or -1, for example, leaves the button styled by
            // its type but disabled.
            boolean enabled = (item.status == 0);
            btn.setEnabled(enabled);

            // 根据 type 动态设置样式（即使禁用也显示类型样式）
            if ("positive".equals(type)) {
                btn.setBackgroundResource(DrawableRes2.cb_im_card_btn_positive_selector);
                btn.setTextColor(context.getResources().getColor(ColorRes.im_card_btn_text));
            } else if ("negative".equals(type)) {
                btn.setBackgroundResource(DrawableRes2.cb_im_card_btn_negative_selector);
                btn.setTextColor(context.getResources().getColor(ColorRes.im_card_btn_text));
            }
            // 其他类型使用 neutral 样式
            else {
                btn.setBackgroundResource(DrawableRes2.cb_im_card_btn_neutral_selector);
                btn.setTextColor(context.getResources().getColor(ColorRes.im_card_btn_text));
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(context, 36));
            // Only buttons after the first get an 8 dp left margin, so three buttons have two
            // gaps.
            if (i > 0) {
                lp.leftMargin = (int) context.getResources().getDimension(DimenRes.im_common_dimen_8dp);
            }
            container.addView(itemView, lp);
        }
        container.setGravity(Gravity.END);

    }

    /**
     * 渲染第一个内容区域
     */
    public void renderContent(CardViewHolder holder, CbIMNotificationCardBean bean) {
        // Builds the first content line from one of three exclusive cases, checked in order: a
        // locale-keyed refuse reason, a plain handleReason, then a merchant delay.
        CbIMNotificationCardBean.ContentBean content = bean.content;
        if (content != null) {
            String messageContent = null;
            boolean delayScene = false;
            HashMap<String, Object> params = new HashMap<>();
            final MessageArgs.MessageArgsBuilder argsBuilder = new MessageArgs.MessageArgsBuilder(params);
            //外卖拒单场景
            final HashMap<String, String> handleChooseReasonI18n = content.handleChooseReasonI18n;
            if (handleChooseReasonI18n != null && !handleChooseReasonI18n.isEmpty()) {
                // The reason is looked up by the current locale's exact language tag, e.g.
                // "en-US", so a map key "en" does not match. Note that put takes the value first
                // and the argument name second.
                argsBuilder.put(content.handleChooseReasonI18n.get(MLocale.getCurrentLocale().getLocale().toLanguageTag()), "refuse_reason");
            }
            //外卖拒单场景（无多语言原因时）
            else if (!TextUtils.isEmpty(content.handleReason)) {
                argsBuilder.put(content.handleReason, "refuse_reason");
            }
            //商家处理延迟场景
            else if (content.merchantProcessDelayTime != null && content.merchantProcessDelayTime > 0L) {
                // merchantProcessDelayTime is treated as milliseconds and cut to whole minutes.
                // 300000 gives 300000/60 = 5000, then /1000 = 5; 90000 gives 1, and the remaining
                // 30 seconds are dropped.
                long amount = (content.merchantProcessDelayTime / 60) / 1000;
                argsBuilder.put(amount, "amount");
                // The minute count also selects the plural form of the translated text.
                argsBuilder.putPluralCount(amount);
                // The delay case always uses messageI18nKey, even when messageI18nKeySecond is
                // set.
                messageContent = AopHelper.translate(i18nClient, content.messageI18nKey, argsBuilder.build(), MLocale.getCurrentLocale(), content.message);
                delayScene = true;
            }
            // Outside the delay case, messageI18nKeySecond is preferred when non-empty; when no
            // case matched, the args are empty.
            if (!delayScene) {
                //存在 messageI18nKeySecond 时优先使用
                if (!TextUtils.isEmpty(content.messageI18nKeySecond)) {
                    messageContent = AopHelper.translate(i18nClient, content.messageI18nKeySecond, argsBuilder.build(), MLocale.getCurrentLocale(), content.message);
                } else {
                    messageContent = AopHelper.translate(i18nClient, content.messageI18nKey, argsBuilder.build(), MLocale.getCurrentLocale(), content.message);
                }
            }

            if (!TextUtils.isEmpty(messageContent)) {
                holder.firstContentView.setText(messageContent);
                holder.firstContentView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                holder.firstContentView.setVisibility(View.VISIBLE);
            } else {
                holder.firstContentView.setVisibility(View.GONE);
            }
        } else {
            holder.firstContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染第二内容区域
     */
    public void renderSupplement(CardViewHolder holder, CbIMNotificationCardBean bean) {
        CbIMNotificationCardBean.ContentBean content = bean.content;
        if (content != null) {
            String supplementContent = null;
            final HashMap<String, Object> params = new HashMap<>();
            final MessageArgs.MessageArgsBuilder argsBuilder = new MessageArgs.MessageArgsBuilder(params);
            // The supplement line exists only when messageI18nKeyThird is non-null; an
            // empty-string key still goes to translation.
            if (content.messageI18nKeyThird != null) {
                //外卖拒单场景
                final HashMap<String, String> handleChooseReasonI18n = content.handleChooseReasonI18n;
                // supplement_reason is filled only when the locale map is non-empty and
                // handleReason is also non-empty. Otherwise the third key is translated with no
                // args.
                if (handleChooseReasonI18n != null && !handleChooseReasonI18n.isEmpty() && !TextUtils.isEmpty(content.handleReason)) {
                    argsBuilder.put(content.handleReason, "supplement_reason");
                }
                supplementContent = AopHelper.translate(i18nClient, content.messageI18nKeyThird, argsBuilder.build(), MLocale.getCurrentLocale(), content.message);
            }
            if (!TextUtils.isEmpty(supplementContent)) {
                holder.secondContentView.setText(supplementContent);
                holder.secondContentView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                holder.secondContentView.setVisibility(View.VISIBLE);
            } else {
                holder.secondContentView.setVisibility(View.GONE);
            }
        } else {
            holder.secondContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染倒计时
     */
    public void renderCountdown(CardViewHolder holder, CbIMNotificationCardBean bean) {
        // expiredTime is converted to remaining milliseconds; a value of zero or less hides both
        // countdown views.
        long expiredTime = bean.expiredTime;
        long remainingMs = PikeUtils.remainingMillis(expiredTime);
        if (remainingMs > 0) {
            final TextView countdownText = holder.countdownView;
            final ImageView countdownIcon = holder.countdownIconView;
            // 更新倒计时文本
            if (remainingMs <= 0) {
                String overText = context.getString(ImStringResources.im_count_down_hour_minute_second, 0, 0, 0);
                countdownText.setText(overText);
                countdownText.setTextColor(context.getResources().getColor(ColorRes.im_card_text_count_down_over));
                countdownIcon.setImageResource(DrawableRes2.im_icon_message_count_down_gray);
            } else {
                String countdown = formatCountdown(remainingMs);
                countdownText.setText(countdown);
                countdownText.setTextColor(context.getResources().getColor(ColorRes.im_card_text_count_down));
                countdownIcon.setImageResource(DrawableRes2.im_icon_message_count_down);

                // The running timer is kept as the TextView's tag. On a rebind of a recycled view
                // it is cancelled and dropped from activeTimers, so only the new timer writes to
                // this label.
                boolean hasTimer = countdownText.getTag() instanceof CountDownTimer;
                if (hasTimer) {
                    CountDownTimer old = (CountDownTimer) countdownText.getTag();
                    old.cancel();
                    activeTimers.remove(old);
                }
                CountDownTimer timer = new NotificationCountdownTimer(this, remainingMs, countdownText, countdownIcon);
                countdownText.setTag(timer);
                timer.start();
                // Tracked so that onDestroy can cancel it; onFinish removes it again.
                activeTimers.add(timer);
            }
            holder.countdownView.setVisibility(View.VISIBLE);
            holder.countdownView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            holder.countdownIconView.setVisibility(View.VISIBLE);
        } else {
            // 已过期，隐藏倒计时
            holder.countdownView.setVisibility(View.GONE);
            holder.countdownIconView.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化倒计时文本
     *
     * @param remainingMs 剩余毫秒数
     * @return 格式化后的倒计时文本
     */
    public String formatCountdown(long remainingMs) {
        // Splits milliseconds into whole hours, minutes and seconds. 3725000 ms gives 1 h; the
        // 125000 ms left gives 2 min; the 5000 ms left gives 5 s; so the string is filled with 1,
        // 2, 5. Hours are not capped at 24.
        long hours = remainingMs / (1000L * 60 * 60);
        long minutes = (remainingMs % (1000L * 60 * 60)) / (1000L * 60);
        long seconds = (remainingMs % (1000L * 60)) / 1000;
        return context.getString(ImStringResources.im_count_down_hour_minute_second, hours, minutes, seconds);
    }

    public void showToast(String message) {
        ToastUtils3.show(context, message);
    }

    /**
     * Child views are found once in createView and reused through the view tag on every bind.
     */
    public static final class CardViewHolder {
        public TextView titleView;
        public TextView countdownView;
        public ImageView countdownIconView;
        public TextView firstContentView;
        public TextView secondContentView;
        public LinearLayout actionsContainer;
    }
}
