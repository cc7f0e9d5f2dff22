/*
 * CardRegistry.getInstance registers this provider so that lookups of the countdown bar card type
 * key yield a CountdownBarCardDelegate.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.CountdownBarCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class CountdownBarSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_header_countdown_bar";
    }

    /**
     * Each call returns a separate delegate instance, never a shared one.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new CountdownBarCardDelegate();
    }
}
