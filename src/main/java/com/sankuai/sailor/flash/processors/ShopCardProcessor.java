/*
 * Base for feed shop cards. processJson tags the object with a card type and stores its template
 * name as $componentId. It then runs processShopCardLayout with a ShopCardCallback, which calls
 * the two static reporters here with the computed LayoutParams. The reporters send a
 * HomePageMonitor report only for flags equal to 1. processJsonObject adds $preloadExp from
 * K3HomeUtils.getExpKey.
 */
package com.sankuai.sailor.flash.processors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.FeedCardType;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShopCardProcessor implements K3HomePageRepository.ComponentProcessor {

    /**
     * Sends one report with all three flags when any of them is exactly 1; any other value never
     * triggers a report. Example: pic 0, name 1, jump 0 reports shopNameMissing=1 with the other
     * two as 0.
     */
    public static void reportMissingFields(ShopCardLayoutUtils.LayoutParams params, String channel, String componentId) {
        final int picMissing = params.picMissing;
        final int jumpMissing = params.schemeMissing;
        // The hasShopName field is what is reported as shopNameMissing.
        final int nameMissing = params.hasShopName;
        if (picMissing == 1 || nameMissing == 1 || jumpMissing == 1) {
            HashMap metrics = new HashMap<>();
            metrics.put("shopMainPicMissing", picMissing);
            metrics.put("shopNameMissing", nameMissing);
            metrics.put("shopJumpUrlMissing", jumpMissing);
            HashMap tags = new HashMap<>();
            tags.put("channel", channel);
            tags.put("bundleName", componentId);
            HomePageMonitor.sendReport(metrics, tags);
        }
    }

    /**
     * Sub-cards are checked for the main picture only, and the report carries just that metric.
     */
    public static void reportSubcardMissingFields(ShopCardLayoutUtils.LayoutParams params, String channel, String componentId) {
        if (params.picMissing == 1) {
            HashMap metrics = new HashMap<>();
            metrics.put("shopMainPicMissing", params.picMissing);
            HashMap tags = new HashMap<>();
            tags.put("channel", channel);
            tags.put("bundleName", componentId);
            HomePageMonitor.sendReport(metrics, tags);
        }
    }

    @NonNull
    @Override
    public JsonElement processJson(@NonNull JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            // Only the golden template name gives FeedsCommonShopCard. Every other subclass that
            // keeps this method is tagged FeedsGroceryShopCard.
            if (TextUtils.equals(getTemplateName(), "kflexbox_sailor_c_home_page_feeds_card_golden")) {
                ((JsonObject) jsonElement).addProperty("cardType", FeedCardType.FeedsCommonShopCard.cardName);
            } else {
                ((JsonObject) jsonElement).addProperty("cardType", FeedCardType.FeedsGroceryShopCard.cardName);
            }
            // Set before layout processing so that ShopCardCallback can use it as the report's
            // bundleName.
            String componentId = getTemplateName();
            ((JsonObject) jsonElement).addProperty("$componentId", componentId);
            ShopCardLayoutUtils.processShopCardLayout(((JsonObject) jsonElement), true, new ShopCardCallback());
        }
        return jsonElement;
    }

    @NonNull
    @Override
    public JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        try {
            jsonObject.put("$preloadExp", K3HomeUtils.getExpKey());
        } catch (JSONException exception) {
            // A failed put is logged, and the object is returned without $preloadExp.
            TunnelLogger.logFormattedWithTag("AbstractFeedsShopCard", "processJSONObject error", exception);
        }
        return jsonObject;
    }
}
