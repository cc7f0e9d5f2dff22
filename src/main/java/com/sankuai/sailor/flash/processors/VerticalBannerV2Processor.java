/*
 * Applies the BannerProcessor flattening and banner refresh to the vertical banner v2 template.
 */
package com.sankuai.sailor.flash.processors;

public final class VerticalBannerV2Processor extends BannerProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_mkt_resources_vertical_banner_v2";
    }
}
