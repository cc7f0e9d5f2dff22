/*
 * Marketing banner delegate whose only addition is its fixed card type string.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

public final class MktBannerCardDelegate extends MktBannerBaseDelegate {
    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_mkt_resources_banner";
    }
}
