/*
 * Applies the ContentCardProcessor content and card-background steps to the recent order entrance
 * template.
 */
package com.sankuai.sailor.flash.processors;

public final class RecentOrderEntranceProcessor extends ContentCardProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_recent_order_entrance";
    }
}
