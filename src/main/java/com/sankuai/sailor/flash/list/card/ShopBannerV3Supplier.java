/*
 * Registered by CardRegistry.getInstance, it resolves the shop banner v3 card type key to a
 * ShopBannerV3CardDelegate built per lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.ShopBannerV3CardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class ShopBannerV3Supplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_header_shop_banner_v3";
    }

    /**
     * Builds a new delegate per call, so lookups never share one.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new ShopBannerV3CardDelegate();
    }
}
