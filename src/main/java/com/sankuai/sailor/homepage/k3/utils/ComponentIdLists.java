/*
 * Classifies feed items by their type against two fixed lists of component ids, so callers can ask
 * whether a list holds any placeholder item or only placeholders.
 */
package com.sankuai.sailor.homepage.k3.utils;

import com.sankuai.sailor.flash.list.data.FlashData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ComponentIdLists {
   public static final List<String> preheatComponentIds = Arrays.asList(
            "kflexbox_sailor_c_area_preheat",
            "native_no_more_tips",
            "native_feed_loading",
            "native_market_loading"
    );

    /**
     * The preheat component id is in both lists, so a preheat item matches either check.
     */
    public static final List<String> bannerComponentIds = Arrays.asList(
            "kflexbox_sailor_mkt_resources_banner",
            "kflexbox_sailor_mkt_resources_new_vertical_banner",
            "kflexbox_sailor_mkt_resources_vertical_banner_v2",
            "kflexbox_sailor_c_area_preheat",
            "kflexbox_sailor_c_order_status_card_new"
    );

    /**
     * Null items are skipped, and an empty list gives false.
     */
    public static boolean hasPreheatItem(ArrayList<FlashData> items) {
        for (FlashData flashData : items) {
            if (flashData != null && preheatComponentIds.contains(flashData.getType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when no non-null item is a real card, that is when every item is a placeholder of
     * preheatComponentIds (preheat, no-more tips, loading).
     */
    public static boolean containsNoValidCard(ArrayList<FlashData> items) {
        // An empty list, or one holding only nulls, gives true.
        for (FlashData flashData : items) {
            if (flashData != null && !preheatComponentIds.contains(flashData.getType())) {
                return false;
            }
        }
        return true;
    }
}
