/*
 * A/B experiment strategy record. The Gson names map the server's JSON keys, and fromJson reads
 * the same keys by hand from a JSON array string. The static isGlobalV2 and isGlobalV3 checks
 * identify the two scene/group pairs that ABStrategyManager answers from PresetStrategies instead
 * of from server data.
 */
package com.sankuai.sailor.abtest;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class ABStrategy implements Serializable {

    @SerializedName("scene_name")
    public String sceneKey;

    @SerializedName("model_name")
    public String modelName;

    @SerializedName("exp_group_name")
    public String groupName;

    @SerializedName("exp_group_key")
    public String groupKey;

    @SerializedName("exp_name")
    public String expKey;

    @SerializedName("exp_config_name")
    public String configName;

    @SerializedName("exp_config_info")
    public String configInfo;

    @SerializedName("params_info")
    public Map<String, Object> param;

    /**
     * Returns a mutable list that is empty for null or empty input; a parse error ends the loop
     * but keeps the strategies already parsed, e.g. a malformed third element yields the first
     * two.
     */
    public static List<ABStrategy> fromJson(String json) {
        List<ABStrategy> result = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ABStrategy strategy = new ABStrategy();
                JSONObject o = array.getJSONObject(i);
                // optString gives an empty string for a missing key, so absent fields become empty
                // strings rather than null.
                strategy.sceneKey = o.optString("scene_name");
                strategy.modelName = o.optString("model_name");
                strategy.groupName = o.optString("exp_group_name");
                strategy.groupKey = o.optString("exp_group_key");
                strategy.expKey = o.optString("exp_name");
                strategy.configName = o.optString("exp_config_name");
                strategy.configInfo = o.optString("exp_config_info");
                // param stays null when params_info is missing or is not an object.
                JSONObject paramObj = o.optJSONObject("params_info");
                if (paramObj != null) {
                    strategy.param = com.sankuai.waimai.mach.utils.JsonUtils.jsonToMap(paramObj.toString());
                }
                result.add(strategy);
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    public static boolean isGlobalV2(String sceneKey, String groupKey) {
        // TextUtils.equals is null-safe, so null keys simply yield false.
        return TextUtils.equals(sceneKey, "gold_experience")
                && TextUtils.equals(groupKey, "gold_experience_global");
    }

    public static boolean isGlobalV3(String sceneKey, String groupKey) {
        return TextUtils.equals(sceneKey, "global_app")
                && TextUtils.equals(groupKey, "global_app_v3");
    }

    public boolean isGlobalV2Strategy() {
        return isGlobalV2(sceneKey, groupKey);
    }

    public boolean isGlobalV3Strategy() {
        return isGlobalV3(sceneKey, groupKey);
    }
}
