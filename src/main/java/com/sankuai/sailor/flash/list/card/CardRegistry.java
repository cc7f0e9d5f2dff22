/*
 * Resolves a card type string to a CardDelegate for the flash list. getInstance builds one
 * registry, registers each built-in provider, then publishes it. getDelegate checks for feed slot
 * types first and otherwise asks the mapped provider for a fresh delegate. register keeps the
 * first provider per type, so the order of calls in getInstance decides which provider wins when
 * two share a type.
 */
package com.sankuai.sailor.flash.list.card;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.feedslot.FeedSlotIdUtils;
import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.FeedSlotBridgeDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

import java.util.HashMap;

public final class CardRegistry {

    /**
     * Volatile, and assigned only after every register call, so a thread that reads a non-null
     * value sees the registry with all providers already added.
     */
    public static volatile CardRegistry instance;

    public static CardRegistry getInstance() {
        if (instance == null) {
            CardRegistry registry = new CardRegistry();
            registry.register(new NoDynamicNoticeSupplier());
            registry.register(new DynamicLayoutCommonSupplier());
            registry.register(new PreheatCardProvider());
            registry.register(new DaltaVoCardProvider());
            registry.register(new NativeMarketLoadingCardProvider());
            registry.register(new NativeFeedLoadingCardProvider());
            registry.register(new NativeFeedSlotCardProvider());
            //金牌feeds
            registry.register(new GoldenFeedsCardSupplier());
            // 超市feeds
            registry.register(new GroceryFeedsCardSupplier());
            registry.register(new DynamicFeedsCardProvider());
            registry.register(new SearchShopCardProvider());
            registry.register(new FeedbackCardProvider());
            //主题feeds
            registry.register(new ThemeFeedsCardSupplier());
            //固化筛选栏
            registry.register(new CommonFilterBarSupplier());
            registry.register(new CommonHeaderTitleSupplier());
            //没有更多
            registry.register(new NoMoreTipsSupplier());
            //加载更多
            registry.register(new LoadMoreSupplier());
            registry.register(new OrderStatusCardSupplier());
            registry.register(new CountdownBarSupplier());
            registry.register(new ShopDishEntranceSupplier());
            registry.register(new MktBannerSupplier());
            registry.register(new NewVerticalBannerSupplier());
            //竖版banner card v2
            registry.register(new VerticalBannerV2Supplier());
            registry.register(new BrandLogoCardSupplier());
            registry.register(new ShopBannerV3Supplier());
            registry.register(new KingKongNewSubSupplier());
            registry.register(new NewUserHeaderSupplier());
            //新人爆品卡片
            registry.register(new NewUserHotDishSupplier());
            //新人爆卡片v2
            registry.register(new NewUserHotDishV2Supplier());
            registry.register(new OldUserStickySupplier());
            instance = registry;
        }
        return instance;
    }

    /**
     * Keyed by each provider's getCardType value; it holds providers rather than delegates, so
     * every lookup can produce its own delegate.
     */
    public final HashMap<String, CardDelegateProvider> delegates = new HashMap<>();

    /**
     * Returns null for a type that is neither a feed slot nor registered, so callers must handle a
     * missing delegate.
     */
    @Nullable
    public final CardDelegate<? extends FlashBaseViewHolder> getDelegate(String cardType) {
        // feedslot 类型不走注册表，直接桥接
        if (FeedSlotIdUtils.isFeedSlot(cardType)) {
            // A bridge is built per call from the extracted slot parameter; because this check
            // runs first, a registered provider whose type counts as a feed slot is never
            // consulted.
            return new FeedSlotBridgeDelegate(FeedSlotIdUtils.extractSlotParam(cardType));
        }
        CardDelegateProvider provider = delegates.get(cardType);
        if (provider == null) {
            return null;
        }
        return provider.create();
    }

    /**
     * TextUtils.isEmpty is true for both null and empty strings, so either kind of type is logged
     * and not stored.
     */
    public final void register(CardDelegateProvider provider) {
        String cardType = provider.getCardType();
        if (TextUtils.isEmpty(cardType)) {
            TunnelLogger.logRawTagged("Flash_CardRegistry", "registerCardDelegate: The CardDelegateSupplier's cardType is empty, CardDelegate = " + provider);
            return;
        }
        // For a repeated type the stored provider stays and the newcomer is only logged; a second
        // provider returning native_load_more would leave LoadMoreSupplier in place.
        if (delegates.containsKey(cardType)) {
            TunnelLogger.logRawTagged("Flash_CardRegistry", "registerCardDelegate: The CardDelegateSupplier already exist, cardType = " + cardType);
        } else {
            delegates.put(cardType, provider);
        }
    }
}
