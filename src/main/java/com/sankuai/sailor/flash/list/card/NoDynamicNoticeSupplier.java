/*
 * Registered first in CardRegistry.getInstance, it resolves native_no_dynamic_notice to a
 * NoDynamicNoticeDelegate built per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.NoDynamicNoticeDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class NoDynamicNoticeSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "native_no_dynamic_notice";
    }

    /**
     * Returns a fresh delegate each call, so lookups never share state.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new NoDynamicNoticeDelegate();
    }
}
