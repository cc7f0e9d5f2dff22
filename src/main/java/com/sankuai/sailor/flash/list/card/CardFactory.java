/*
 * Builds a card view and picks the CardDelegate that will own it, looking delegates up by card
 * type in a CardRegistry. When no delegate is registered, a dynamic-layout card first tries the
 * shared dynamic_layout_common delegate. Any other card, or a failed common lookup, falls back to
 * the NativeCardDelegate singleton. If the chosen delegate throws or returns null while creating
 * the view, the native delegate creates it instead, so the returned pair names the delegate that
 * produced the view.
 */
package com.sankuai.sailor.flash.list.card;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.camera.camera2.internal.t0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.NativeCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

public final class CardFactory {
    public final CardRegistry registry;

    public CardFactory(CardRegistry registry) {
        this.registry = registry;
    }

    /**
     * Uses the process-wide registry instance.
     */
    public static CardFactory create() {
        return new CardFactory(CardRegistry.getInstance());
    }

    @MainThread
    public final Pair<View, CardDelegate<? extends FlashBaseViewHolder>> createCardView(ViewGroup parent, K3HomeDependencies hostDependencies, String cardType, @CardCategory String cardCategory) {
        NativeCardDelegate nativeCardDelegate = NativeCardDelegate.getInstance();
        CardDelegate<? extends FlashBaseViewHolder> cardDelegate = registry.getDelegate(cardType);
        View view = null;
        if (cardDelegate == null) {
            TunnelLogger.logFormattedWithTag("Flash_CardFactory", t0.b("[", cardType, "][", cardCategory, "]CardDelegate not found"));
            String dynamicCommonCardType = "dynamic_layout_common";
            if (TextUtils.equals(cardCategory, CardCategory.CARD_CATEGORY_DYNAMIC_LAYOUT)) {
                cardDelegate = registry.getDelegate(dynamicCommonCardType);
                if (cardDelegate != null) {
                    TunnelLogger.logFormattedWithTag("Flash_CardFactory", t0.b("[", cardType, "][", cardCategory, "]Use Common DynamicLayout CardDelegate."));
                } else {
                    TunnelLogger.logFormattedWithTag("Flash_CardFactory", t0.b("[", cardType, "][", cardCategory, "]Common DynamicLayout CardDelegate not found, Use default CardDelegate."));
                    cardDelegate = nativeCardDelegate;
                }
            } else {
                TunnelLogger.logFormattedWithTag("Flash_CardFactory", t0.b("[", cardType, "][", cardCategory, "]CardDelegate is null, use the default CardDelegate."));
                cardDelegate = nativeCardDelegate;
            }
        }
        // Any Throwable is caught and logged, leaving view null so the fallback below takes over
        // instead of aborting inflation.
        try {
            view = cardDelegate.createView(parent, hostDependencies);
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("Flash_CardFactory", e, "[" + cardDelegate.getCardType() + "] MakeCardView failed.");
        }
        if (view == null) {
            TunnelLogger.logFormattedWithTag("Flash_CardFactory", "Use defaultView.");
            // This fallback call is not wrapped in a try, so an exception from the native delegate
            // reaches the caller.
            view = nativeCardDelegate.createView(parent, hostDependencies);
            cardDelegate = nativeCardDelegate;
        }
        return new Pair<View, CardDelegate<? extends FlashBaseViewHolder>>(view, cardDelegate);
    }
}
