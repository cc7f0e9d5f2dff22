/*
 * Supplies the golden feed card type string and adds index and experiment keys to the card JSON
 * before rendering.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoldenFeedsCardDelegate extends BaseDynamicCardDelegate {

    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_home_page_feeds_card_golden";
    }

    @NonNull
    @Override
    public final JSONObject appendExtraParams(@NonNull K3HomeDependencies homeHelper, @NonNull JSONObject data, int position, int extraItemNum) {
        try {
            if (data.has("json_data")) {
                JSONObject jsonData = data.getJSONObject("json_data");
                // The index is counted past the leading extra items: position 4 with extraItemNum
                // 1 stores $shop_index 3.
                jsonData.put("$shop_index", position - extraItemNum);
            }
            // A JSONException from the json_data step skips this put too, since both share one
            // try; the mutated input is returned.
            data.put("$preloadExp", K3HomeUtils.getExpKey());
        } catch (JSONException ignored) {
        }
        return data;
    }
}
