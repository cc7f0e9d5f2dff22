/*
 * Search shop card that writes its list position, computed as cardStartPosition minus
 * cardSizeOffset, into the raw data as $shop_index. It returns that same object, modified in place
 * rather than copied.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "kflexbox_sailor_c_search_shop_card"组件
 */
public final class SearchShopCardDelegate extends BaseDynamicCardDelegate {


    @NonNull
    @Override
    public final JSONObject appendExtraParams(@NonNull K3HomeDependencies context, @NonNull JSONObject accessRawData, int cardStartPosition, int cardSizeOffset) {
        // Example: a start position of 7 with an offset of 2 gives $shop_index 5.
        int realPosition = cardStartPosition - cardSizeOffset;
        try {
            accessRawData.put("$shop_index", realPosition);
        } catch (JSONException e) {
            // The raw data goes on without the index.
        }
        return accessRawData;
    }

    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_search_shop_card";
    }
}
