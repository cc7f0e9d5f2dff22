/*
 * Registered by CardRegistry.getInstance, it resolves the theme feeds card type key to a
 * ThemeCardDelegate built for each lookup.
 */
package com.sankuai.sailor.flash.list.card;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.ThemeCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

public final class ThemeFeedsCardSupplier implements CardDelegateProvider {

    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_feeds_theme_card";
    }

    /**
     * A separate delegate per call; no instance is reused across lookups.
     */
    @Override
    public final CardDelegate<? extends FlashBaseViewHolder> create() {
        return new ThemeCardDelegate();
    }
}
