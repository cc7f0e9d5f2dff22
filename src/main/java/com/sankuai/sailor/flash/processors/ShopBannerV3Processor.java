/*
 * Applies the ContentCardProcessor content and card-background steps to the shop banner v3
 * template.
 */
package com.sankuai.sailor.flash.processors;

public final class ShopBannerV3Processor extends ContentCardProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_header_shop_banner_v3";
    }
}
