/*
 * CardRegistry.getInstance registers this provider so the hot dish card type key yields a
 * HotDishCardDelegate on lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.newuser.HotDishCardDelegate;

public final class NewUserHotDishSupplier implements CardDelegateProvider {

    /**
     * Differs from the v2 provider's key, so both register and resolve separately.
     */
    @Override
    public final String getCardType() {
        return "native_sailor_c_home_page_header_new_user_hot_dish";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new HotDishCardDelegate();
    }
}
