/*
 * Supplies a fixed card type string and otherwise inherits all behavior from
 * BaseDynamicCardDelegate.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

public final class BrandLogoCardDelegate extends BaseDynamicCardDelegate {
    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_brand_logo_card_v3";
    }
}
