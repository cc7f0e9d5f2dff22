/*
 * Registered by CardRegistry.getInstance, it resolves the v2 hot dish card type key to a
 * HotDishCardV2Delegate per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.newuser.HotDishCardV2Delegate;

public final class NewUserHotDishV2Supplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "native_sailor_c_home_page_header_new_user_hot_dish_v2";
    }

    /**
     * Builds a new delegate per call, distinct from the first version's delegate type.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new HotDishCardV2Delegate();
    }
}
