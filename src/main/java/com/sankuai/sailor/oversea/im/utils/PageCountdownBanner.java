/*
 * Carries a page-level countdown banner from custom card messages to whichever screen has
 * registered to show it. updatePageCountdownBanner reads a card's countdown, keeps only those
 * positioned on the page, and derives a hint text and a finish time. It then either hides the
 * banner, or stores it as pending and asks the registered callback to show the remaining time. The
 * callback is held weakly and the pending state is static, so a screen that registers after the
 * card arrived is shown the banner at once. Unregistering clears both when the caller is the
 * registered screen or the reference has been collected.
 */
package com.sankuai.sailor.oversea.im.utils;

import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.i;
import com.dianping.sdk.pike.PikeUtils;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.IMCustomCardBean;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.CustomCardMessageHandler;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class PageCountdownBanner {

    public static final class CountdownState {
        public final String text;
        public final long finishTime;

        public CountdownState(String text, long finishTime) {
            this.text = text;
            this.finishTime = finishTime;
        }
    }

    /**
     * Held weakly so this static field does not keep a screen alive; every reader treats a cleared
     * reference as no callback and resets the field to null.
     */
    public static WeakReference<CountdownCallback> callbackRef;
    /**
     * Last countdown still due to show; it is kept even with no callback, so a later
     * registerCallback can replay it.
     */
    public static CountdownState pendingCountdown;

    public interface CountdownCallback {
        void showCountdown(long remainingMs, String text);
        void hideCountdown();
    }

    public static void registerCallback(CountdownCallback callback) {
        callbackRef = new WeakReference<>(callback);
        CountdownState state = pendingCountdown;
        if (state != null) {
            // The replay recomputes the remaining time from the stored finish time, so a late
            // screen shows the time left now, not the time left when the card arrived.
            callback.showCountdown(PikeUtils.remainingMillis(state.finishTime), state.text);
        }
    }

    public static void unregisterCallback(CountdownCallback callback) {
        CountdownCallback current = callbackRef == null ? null : callbackRef.get();
        if (current == null) {
            callbackRef = null;
        }
        // A different, still-live callback is left in place together with the pending state, so a
        // stale screen unregistering late cannot clear a newer screen's banner.
        if (current == null || current == callback) {
            callbackRef = null;
            pendingCountdown = null;
        }
    }

    public static void updatePageCountdownBanner(IMCustomCardBean cardBean,
                                                 Map context,
                                                 String tag) {
        // Only countdowns whose style position equals page, in any letter case, are handled; any
        // other card returns without touching the banner state.
        if (cardBean.countdown == null || cardBean.countdown.style == null
                || !"page".equalsIgnoreCase(cardBean.countdown.style.position)) {
            return;
        }

        // When the show rule is false for this context, any pending banner is dropped and a live
        // callback is told to hide it.
        boolean show = CustomCardMessageHandler.isShown(cardBean.countdown.style.show, context);
        if (!show) {
            pendingCountdown = null;
            CountdownCallback current = callbackRef == null ? null : callbackRef.get();
            if (current == null) {
                callbackRef = null;
            }
            if (current != null) {
                current.hideCountdown();
            }
            return;
        }

        // 1. extract hintText
        String hintText = "";
        // The hint stays empty when content is absent or extraction throws; failures are only
        // logged, so the countdown can still show without text.
        try {
            if (cardBean.countdown.content != null && cardBean.countdown.content.content != null) {
                Object contentObj = cardBean.countdown.content.content;
                // For i18n content a non-empty defaultText wins; otherwise defaultValue is used as
                // it is, even when empty or null.
                if (contentObj instanceof IMCustomCardBean.I18nContent) {
                    IMCustomCardBean.I18nContent i18nContent = (IMCustomCardBean.I18nContent) contentObj;
                    if (!TextUtils.isEmpty(i18nContent.defaultText)) {
                        hintText = i18nContent.defaultText;
                    } else {
                        hintText = i18nContent.defaultValue;
                    }
                } else if (contentObj instanceof IMCustomCardBean.TextContent) {
                    IMCustomCardBean.TextContent textContent = (IMCustomCardBean.TextContent) contentObj;
                    if (!TextUtils.isEmpty(textContent.text)) {
                        hintText = textContent.text;
                    }
                } else {
                    // Content of any other runtime type is serialized back to JSON and decoded as
                    // the class chosen by the content type field: I18N_KEY decodes as i18n
                    // content, every other type as plain text.
                    String raw = com.dianping.nvnetwork.debug.b.j().toJson(cardBean.countdown.content.content);
                    IMCustomCardBean.ElementType type =
                            IMCustomCardBean.ElementType.fromValue(cardBean.countdown.content.type);
                    if (type == IMCustomCardBean.ElementType.I18N_KEY) {
                        IMCustomCardBean.I18nContent i18nContent =
                                com.dianping.nvnetwork.debug.b.j().fromJson(raw, IMCustomCardBean.I18nContent.class);
                        if (i18nContent != null) {
                            if (!TextUtils.isEmpty(i18nContent.defaultText)) {
                                hintText = i18nContent.defaultText;
                            } else {
                                hintText = i18nContent.defaultValue;
                            }
                        }
                    } else {
                        IMCustomCardBean.TextContent textContent =
                                com.dianping.nvnetwork.debug.b.j().fromJson(raw, IMCustomCardBean.TextContent.class);
                        if (textContent != null && !TextUtils.isEmpty(textContent.text)) {
                            hintText = textContent.text;
                        }
                    }
                }
            }
        } catch (Exception e) {
            i.E(tag,
                    n0.a(e, new StringBuilder("updatePageCountdownBanner: extract hintText failed, ")));
        }

        // 2. extract finishTime
        long finishTime = 0;
        // finishTime stays 0 when the property is missing, empty or not a number such as "abc",
        // and that 0 then goes through the remaining-time check below.
        if (cardBean.countdown.property != null
                && !TextUtils.isEmpty(cardBean.countdown.property.finishedTimestamp)) {
            try {
                finishTime = Long.parseLong(cardBean.countdown.property.finishedTimestamp);
            } catch (NumberFormatException e) {
                i.e(tag,
                        "updatePageCountdownBanner: invalid finishedTimestamp");
            }
        }

        // When the remaining time is zero or negative, the banner is hidden and nothing stays
        // pending.
        if (PikeUtils.remainingMillis(finishTime) <= 0) {
            pendingCountdown = null;
            CountdownCallback current = callbackRef == null ? null : callbackRef.get();
            if (current == null) {
                callbackRef = null;
            }
            if (current != null) {
                current.hideCountdown();
            }
            return;
        }

        // State is stored before notifying, so even with no live callback the next
        // registerCallback shows this banner.
        pendingCountdown = new CountdownState(hintText, finishTime);
        CountdownCallback current = callbackRef == null ? null : callbackRef.get();
        if (current == null) {
            callbackRef = null;
        }
        if (current != null) {
            // Remaining time is computed again here, so the callback gets the value at the moment
            // of the call.
            current.showCountdown(PikeUtils.remainingMillis(finishTime), hintText);
        }
    }
}
