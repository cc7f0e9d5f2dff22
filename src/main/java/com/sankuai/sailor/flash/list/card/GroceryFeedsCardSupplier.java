/*
 * Registered by CardRegistry.getInstance, it resolves the grocery feeds card type key to a
 * GroceryCardDelegate built per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.GroceryCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class GroceryFeedsCardSupplier implements CardDelegateProvider {

    /**
     * Must be non-empty and unique, or CardRegistry.register logs it and keeps no entry for it.
     */
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_feeds_grocery_card";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new GroceryCardDelegate();
    }
}
