/*
 * CardRegistry.getInstance registers this provider, which maps the filter bar card type key to a
 * K3FilterBarDelegate built per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.K3FilterBarDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class CommonFilterBarSupplier implements CardDelegateProvider {

    /**
     * Must stay unique: CardRegistry.register logs and ignores any later provider with this key.
     */
    @Override
    public final String getCardType() {
        return "native_sailor_c_common_filter_bar";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new K3FilterBarDelegate();
    }
}
