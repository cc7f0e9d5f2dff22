/*
 * CardRegistry.getInstance registers this provider so the new vertical banner card type key yields
 * a MktVerticalBannerCardDelegate on lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.MktVerticalBannerCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class NewVerticalBannerSupplier implements CardDelegateProvider {

    /**
     * Distinct from the v2 vertical banner key, so both providers stay registered.
     */
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_mkt_resources_new_vertical_banner";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new MktVerticalBannerCardDelegate();
    }
}
