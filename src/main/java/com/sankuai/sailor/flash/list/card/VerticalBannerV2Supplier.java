/*
 * CardRegistry.getInstance registers this provider so the v2 vertical banner card type key yields
 * a MktVerticalBannerV2CardDelegate on lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.MktVerticalBannerV2CardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class VerticalBannerV2Supplier implements CardDelegateProvider {

    /**
     * Differs from the new vertical banner key, so both providers register and resolve
     * independently.
     */
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_mkt_resources_vertical_banner_v2";
    }

    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new MktVerticalBannerV2CardDelegate();
    }
}
