/*
 * CardRegistry.getInstance registers this provider, which answers the shop dish entrance card type
 * key with a new ShopDishEntranceCard.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.ShopDishEntranceCard;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class ShopDishEntranceSupplier implements CardDelegateProvider {

    /**
     * Compared by exact HashMap key; a duplicate registration would be logged and dropped.
     */
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new ShopDishEntranceCard();
    }
}
