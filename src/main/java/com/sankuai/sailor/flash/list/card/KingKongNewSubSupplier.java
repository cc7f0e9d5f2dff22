/*
 * CardRegistry.getInstance registers this provider so the kingkong sub card type key yields a
 * KingkongCardDelegate on lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.kingkong.KingkongCardDelegate;

public final class KingKongNewSubSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "native_sailor_c_home_page_header_kingkong_new_sub";
    }

    /**
     * A new delegate per call; lookups never share an instance.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new KingkongCardDelegate();
    }
}
