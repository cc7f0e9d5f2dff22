/*
 * Maps the native_market_loading card type to MarketLoadingDelegate; each create call returns a
 * new delegate instance for the registry.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.MarketLoadingDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class NativeMarketLoadingCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "native_market_loading";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new MarketLoadingDelegate();
    }
}
