/*
 * CardRegistry.getInstance registers this provider, which answers the golden feeds card type key
 * with a GoldenFeedsCardDelegate.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.GoldenFeedsCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class GoldenFeedsCardSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_feeds_card_golden";
    }

    /**
     * Creates a new delegate each call, so each lookup owns its own instance.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new GoldenFeedsCardDelegate();
    }
}
