/*
 * Registers DaltaVoCardDelegate under the card type mach_pro_common; each create call returns a
 * new delegate instance.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.mp.DaltaVoCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class DaltaVoCardProvider implements CardDelegateProvider {
    @Override
    public String getCardType() {
        return "mach_pro_common";
    }

    @Override
    public CardDelegate<? extends FlashBaseViewHolder> create() {
        return new DaltaVoCardDelegate();
    }
}
