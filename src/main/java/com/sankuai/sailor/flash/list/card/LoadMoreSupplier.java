/*
 * Registered by CardRegistry.getInstance, it resolves the native_load_more type to a
 * LoadMoreDelegate built per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.LoadMoreDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class LoadMoreSupplier implements CardDelegateProvider {

    /**
     * A second provider with this key would be logged and ignored.
     */
    @Override
    public final String getCardType() {
        return "native_load_more";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new LoadMoreDelegate();
    }
}
