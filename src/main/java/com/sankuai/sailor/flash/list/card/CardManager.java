/*
 * Creates view holders for cards and binds data to them, routing by card category.
 * createViewHolder gets a view and delegate from CardFactory and wraps them in a native, sticky
 * native, mach_pro or dynamic-layout holder. bindData runs category-specific binding, then either
 * the sticky path or the delegate's bindWithList. bindSticky shares one content view per data id
 * through StickyViewCache, so a card that is sticking keeps its content while another holder takes
 * its slot. Binding exceptions are logged and swallowed.
 */
package com.sankuai.sailor.flash.list.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import android.util.Pair;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.list.carddelegate.CardDelegateMarker;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.DynamicCardDelegate;
import com.sankuai.sailor.flash.list.carddelegate.mp.AbsMPCardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.sticky.StickyViewCache;
import com.sankuai.sailor.flash.list.sticky.StickyViewManager;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.list.viewholder.NativeStickyViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.ArrayList;

public final class CardManager {

    public final CardFactory cardFactory;
    /**
     * Holds wrappers keyed by data id, each owning a shared content view and the holder currently
     * using it.
     */
    public final StickyViewCache stickyManager;
    /**
     * Used here only for the market card count passed to dynamic-layout binding.
     */
    public final FlashDataStore dataManager;
    /**
     * Set through setDynamicContext; while null, dynamic-layout cards skip bindDynamicCard.
     */
    @Nullable
    public DynamicListController dynamicContext;

    public CardManager(CardFactory cardFactory, StickyViewCache stickyManager, FlashDataStore dataManager) {
        this.cardFactory = cardFactory;
        this.stickyManager = stickyManager;
        this.dataManager = dataManager;
    }

    /**
     * Returns quietly when the holder's delegate is null or the cast fails. Otherwise the order
     * is: attach raw card data to the holder, run category hooks, then do either sticky handling
     * or bindWithList.
     */
    public final void bindData(FlashBaseViewHolder holder, FlashData data, int index, ArrayList payload) {
        CardDelegate<FlashBaseViewHolder> cardDelegate;
        try {
            //noinspection unchecked
            cardDelegate = (CardDelegate<FlashBaseViewHolder>) holder.getCardDelegate();
        } catch (Throwable e) {
            BaselineState.getBuild();
            TunnelLogger.logThrowableFormatted("Flash_CardManager", e, "[" + holder.getCardDelegate().getCardType() + "]" + "CardDelegate cast failed");
            cardDelegate = null;
        }
        if (cardDelegate == null) {
            return;
        }
        try {
            holder.bindCardData(data);
            dispatchSpecialBind(cardDelegate, holder, data, index, payload);
            // Only dynamic-layout holders whose data has the feature enabled take the sticky path;
            // all others bind directly.
            if (holder.isDynamicLayout() && data.isFeatureEnabled()) {
                bindSticky(cardDelegate, holder, data, index, payload);
            } else {
                cardDelegate.bindWithList(holder, data, index, holder.getRenderer(), payload);
            }
        } catch (Throwable th) {
            BaselineState.getBuild();
            TunnelLogger.logThrowableFormatted("Flash_CardManager", th, "[" + cardDelegate.getCardType() + "]BindData failed");
        }
    }

    public final void setDynamicContext(@Nullable DynamicListController context) {
        this.dynamicContext = context;
    }

    /**
     * The switch uses the requested category, not the delegate's own, so a fallback
     * NativeCardDelegate still gets the holder type of the requested category.
     */
    public final FlashBaseViewHolder createViewHolder(ViewGroup parent, K3HomeDependencies hostDependencies, String cardType, @CardCategory String cardCategory) {
        Pair<View, CardDelegate<? extends FlashBaseViewHolder>> cardCard = cardFactory.createCardView(parent, hostDependencies, cardType, cardCategory);
        CardDelegate cardDelegate = (CardDelegate) cardCard.second;
        View cardView = (View) cardCard.first;
        switch (cardCategory) {
            case CardCategory.CARD_CATEGORY_NATIVE:
                if (cardDelegate instanceof CardDelegateMarker) {
                    // Delegates implementing CardDelegateMarker get a holder built for sticky
                    // content.
                    return NativeStickyViewHolder.createSticky(cardView, cardDelegate);
                }
                return new FlashNativeViewHolder(cardView, cardDelegate);
            case "mach_pro":
                return new FlashMPViewHolder(cardView, cardDelegate);
            case CardCategory.CARD_CATEGORY_DYNAMIC_LAYOUT:
                // A dynamic-layout view that is not a ViewGroup falls through to the plain native
                // holder below.
                if (cardView instanceof ViewGroup) {
                    return FlashDLViewHolder.create(parent, (ViewGroup) cardView, cardDelegate);
                }
            default:
                return new FlashNativeViewHolder(cardView, cardDelegate);
        }
    }

    /**
     * Keyed by data id. A holder without a sticky helper binds normally. If a wrapper exists, its
     * cached content is reused: while sticking, the new holder only mirrors its height; otherwise
     * the content moves into this holder and is rebound. With no wrapper yet, this holder's
     * content is registered and bound.
     */
    public final void bindSticky(CardDelegate<FlashBaseViewHolder> cardDelegate, FlashBaseViewHolder holder, FlashData data, int index, ArrayList payload) {
        StickyViewManager helper = holder.getStickyHelper();
        if (helper == null) {
            TunnelLogger.logRawTagged("Flash_CardManager", "[" + cardDelegate.getCardType() + "]StickyManager is null");
            cardDelegate.bindWithList(holder, data, index, holder.getRenderer(), payload);
            return;
        }
        String key = data.getId();
        StickyViewCache manager = stickyManager;
        if (manager.containsWrapper(key)) {
            View preContentView = manager.getContentView(key);
            // When the item view is not a ViewGroup or the cached content is gone, nothing
            // happens, and setHolder is not called either.
            if (holder.itemView instanceof ViewGroup && preContentView != null) {
                View currentContentView2 = helper.getRealContentView();
                if (manager.isSticking(key)) {
                    StickyViewCache.StickyViewWrapper wrapper = manager.getWrapper(key);
                    FlashBaseViewHolder oldHolder = wrapper != null ? wrapper.getHolder() : null;
                    StickyViewManager oldHelper = oldHolder != null ? oldHolder.getStickyHelper() : null;
                    // Detaches the previous holder's height listener when a different holder takes
                    // over the same id.
                    if (oldHelper != null && oldHelper != helper) {
                        oldHelper.removeHeightListener();
                    }
                    // Other content shown by this holder is stashed and the sticking view stays
                    // where it is; no rebind happens while the card is sticking.
                    if (!(currentContentView2 == preContentView || currentContentView2 == null)) {
                        helper.stashRealContent();
                    }
                    helper.syncHeight(preContentView);
                } else {
                    if (currentContentView2 != preContentView) {
                        helper.attachRealContentView(preContentView);
                    }
                    cardDelegate.bindWithList(holder, data, index, holder.getRenderer(), payload);
                }
                // The wrapper now points at this holder for the next bind of the same id.
                manager.setHolder(key, holder);
            }
        } else {
            // Content stashed earlier is put back before registering, unless a layout is still
            // pending.
            if (!helper.isNeedsLayout()) {
                helper.restorePendingContent();
            }
            // Without a real content view, nothing is registered or bound.
            if (helper.getRealContentView() != null) {
                manager.putWrapper(key, data, helper.getCurrentContentView(), holder);
                cardDelegate.bindWithList(holder, data, index, holder.getRenderer(), payload);
            } else {
                BaselineState.getBuild();
            }
        }
    }

    /**
     * Runs only on a full bind, since a non-empty payload marks a partial update. Each branch also
     * needs the holder and delegate to be the matching concrete types; otherwise nothing happens.
     */
    public final void dispatchSpecialBind(CardDelegate<? extends FlashBaseViewHolder> cardDelegate, FlashBaseViewHolder holder, FlashData data, int index, ArrayList payload) {
        String category = cardDelegate.getCategory();
        switch (category) {
            case CardCategory.CARD_CATEGORY_MACH_PRO:
                if (payload.isEmpty() && (holder instanceof FlashMPViewHolder) && (cardDelegate instanceof AbsMPCardDelegate)) {
                    ((AbsMPCardDelegate) cardDelegate).bindHolder((FlashMPViewHolder) holder, data, index);
                    break;
                }
                break;
            case CardCategory.CARD_CATEGORY_DYNAMIC_LAYOUT:
                if (payload.isEmpty() && (holder instanceof FlashDLViewHolder) && (cardDelegate instanceof DynamicCardDelegate)) {
                    // Dynamic cards are also skipped until a DynamicListController has been set.
                    if (dynamicContext != null) {
                        // Read at bind time, so the count reflects the data store's current
                        // contents.
                        int marketCardCount = dataManager.getMarketCardCount();
                        BaselineState.getBuild();
                        ((DynamicCardDelegate) cardDelegate).bindDynamicCard(dynamicContext, (FlashDLViewHolder) holder, data, index, marketCardCount);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
