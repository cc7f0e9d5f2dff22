/*
 * Registered by CardRegistry.getInstance, it resolves the new-user header card type key to a
 * NewUserHeaderDelegate per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.newuser.NewUserHeaderDelegate;

public final class NewUserHeaderSupplier implements CardDelegateProvider {

    /**
     * Matched by exact key, and must be unique among registered providers.
     */
    @Override
    public final String getCardType() {
        return "native_sailor_c_home_page_header_new_user";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new NewUserHeaderDelegate();
    }
}
