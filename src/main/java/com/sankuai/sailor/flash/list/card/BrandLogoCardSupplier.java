/*
 * Registered by CardRegistry.getInstance, this provider answers lookups for its card type key with
 * a BrandLogoCardDelegate.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.BrandLogoCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class BrandLogoCardSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_brand_logo_card_v3";
    }

    /**
     * Builds a new delegate on every call, so lookups never share one instance.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new BrandLogoCardDelegate();
    }
}
