/*
 * Maps the area preheat card type to PreheatCardDelegate; each create call returns a new delegate
 * instance for the registry to hold.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.PreheatCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class PreheatCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "kflexbox_sailor_c_area_preheat";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new PreheatCardDelegate();
    }
}
