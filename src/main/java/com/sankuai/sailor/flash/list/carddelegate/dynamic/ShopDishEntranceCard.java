/*
 * Dynamic card delegate whose only override returns the card type string for the home header's
 * shop and dish entrance card.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

/**
 * 首页头部店铺菜品入口卡片
 */
public final class ShopDishEntranceCard extends BaseDynamicCardDelegate {

    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3";
    }

}
