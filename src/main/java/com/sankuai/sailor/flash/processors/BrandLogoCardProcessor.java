/*
 * Applies the ContentCardProcessor content and card-background steps to the brand logo card
 * template.
 */
package com.sankuai.sailor.flash.processors;

public final class BrandLogoCardProcessor extends ContentCardProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_brand_logo_card_v3";
    }
}
