/*
 * Static factories for the placeholder and status rows of the home feed list, each call building a
 * fresh FlashData. Native rows carry only an id and a type string with a null payload. The error
 * row is a dynamic layout: its template comes from the given FlexboxTemplateInfo and its data
 * holds the scene code and message.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.puzzle.Component;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedListItems {
    public static FlashData feedLoadingItem() {
        return FlashData.createNative("feed-loading", "native_feed_loading", null);
    }

    public static FlashData loadMoreItem() {
        return FlashData.createNative("load-more", "native_load_more", null);
    }

    public static FlashData feedErrorItem(final int sceneCode,
                                          final String message,
                                          @NonNull final FlexboxTemplateInfo info) {
        // The row data is nested one level: dynamicJson holds a "json_data" object with sceneCode
        // and message. putOpt skips a null value, so a null message leaves that key out.
        final JSONObject dynamicJson = new JSONObject();
        final JSONObject jsonData = new JSONObject();
        try {
            jsonData.putOpt("sceneCode", sceneCode);
            jsonData.putOpt("message", message);
            dynamicJson.putOpt("json_data", jsonData);
        } catch (JSONException e) {
        }
        // A new empty Component is made on every call, so two error rows never share one.
        final Component component = new Component();
        return FlashData.createDynamicLayout("feed-error",
                "kflexbox_sailor_c_area_preheat",
                component,
                info.templateName,
                info.templateUrl,
                info.templateLocalPath,
                info.templateVersion,
                dynamicJson,
                false,
                false);
    }

    public static FlashData marketLoadingItem() {
        return FlashData.createNative("market-loading", "native_market_loading", null);
    }

    public static FlashData noMoreTipsItem() {
        return FlashData.createNative("no-more-tips", "native_no_more_tips", null);
    }
}
