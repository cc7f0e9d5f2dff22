/*
 * Registered by CardRegistry.getInstance, it resolves the dynamic_layout_common type to a
 * BaseDynamicCardDelegate built per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.BaseDynamicCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class DynamicLayoutCommonSupplier implements CardDelegateProvider {

    /**
     * Looked up by exact HashMap key match, so case and spelling must match the card data.
     */
    @Override
    public final String getCardType() {
        return "dynamic_layout_common";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new BaseDynamicCardDelegate();
    }
}
