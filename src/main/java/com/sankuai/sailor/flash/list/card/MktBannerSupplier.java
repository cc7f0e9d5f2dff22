/*
 * CardRegistry.getInstance registers this provider, which answers the marketing banner card type
 * key with a MktBannerCardDelegate.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.MktBannerCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class MktBannerSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_mkt_resources_banner";
    }

    /**
     * Every call builds a separate delegate, so no instance is reused across lookups.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new MktBannerCardDelegate();
    }
}
