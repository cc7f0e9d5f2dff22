/*
 * Applies the BannerProcessor flattening and banner refresh to the new vertical banner template.
 */
package com.sankuai.sailor.flash.processors;

public final class NewVerticalBannerProcessor extends BannerProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_mkt_resources_new_vertical_banner";
    }
}
