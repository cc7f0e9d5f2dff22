/*
 * Registered last in CardRegistry.getInstance, it maps the old-user sticky card type key to an
 * OldUserStickyCardDelegate.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.OldUserStickyCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class OldUserStickySupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_old_user_sticky";
    }

    /**
     * Each call creates its own delegate, so no instance is shared between lookups.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new OldUserStickyCardDelegate();
    }
}
