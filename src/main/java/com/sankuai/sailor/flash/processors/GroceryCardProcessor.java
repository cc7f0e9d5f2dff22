/*
 * Supplies the grocery feed template. Because it is not the golden name, the base tags it
 * FeedsGroceryShopCard.
 */
package com.sankuai.sailor.flash.processors;

public final class GroceryCardProcessor extends ShopCardProcessor {

    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_feeds_grocery_card";
    }
}
