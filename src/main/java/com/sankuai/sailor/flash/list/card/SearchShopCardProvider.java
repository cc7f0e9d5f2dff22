/*
 * Maps the search shop card type to SearchShopCardDelegate; each create call returns a new
 * delegate instance for the registry to hold.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.SearchShopCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class SearchShopCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "kflexbox_sailor_c_search_shop_card";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new SearchShopCardDelegate();
    }
}
