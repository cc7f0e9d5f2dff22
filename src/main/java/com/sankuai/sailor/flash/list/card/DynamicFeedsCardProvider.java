/*
 * Maps the dishes feeds card type to DishesFeedsCardDelegate; each create call returns a new
 * delegate instance for the registry to hold.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.DishesFeedsCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class DynamicFeedsCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new DishesFeedsCardDelegate();
    }
}
