/*
 * CardRegistry.getInstance registers this provider so the native_no_more_tips type yields a
 * NoMoreTipsDelegate on lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.nativeimpl.NoMoreTipsDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class NoMoreTipsSupplier implements CardDelegateProvider {

    /**
     * Must stay unique; CardRegistry.register keeps only the first provider for a key.
     */
    @Override
    public final String getCardType() {
        return "native_no_more_tips";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new NoMoreTipsDelegate();
    }
}
