/*
 * Second vertical marketing banner delegate whose only addition is its fixed card type string.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

public final class MktVerticalBannerV2CardDelegate extends MktBannerBaseDelegate {
    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_mkt_resources_vertical_banner_v2";
    }
}
