/*
 * Header banner card that keeps every default of BaseDynamicCardDelegate and supplies only its own
 * card type string.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

/**
 * 顶部头图
 */
public final class ShopBannerV3CardDelegate extends BaseDynamicCardDelegate {

    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_header_shop_banner_v3";
    }

}
