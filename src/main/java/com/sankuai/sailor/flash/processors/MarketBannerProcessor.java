/*
 * Applies the BannerProcessor flattening and banner refresh to the market resources banner
 * template.
 */
package com.sankuai.sailor.flash.processors;

public final class MarketBannerProcessor extends BannerProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_mkt_resources_banner";
    }
}
