/*
 * Registered by CardRegistry.getInstance, it resolves the header title card type key to a
 * FilterTitleDelegate built for each lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.FilterTitleDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class CommonHeaderTitleSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "native_sailor_c_common_header_title_custom";
    }

    /**
     * A fresh delegate per call, so no state carries over between lookups.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new FilterTitleDelegate();
    }
}
