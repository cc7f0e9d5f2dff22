/*
 * Uses the unchanged ShopCardProcessor steps for the golden feed template, which the base tags as
 * FeedsCommonShopCard.
 */
package com.sankuai.sailor.flash.processors;

public final class GoldenCardProcessor extends ShopCardProcessor {

    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_feeds_card_golden";
    }
}
