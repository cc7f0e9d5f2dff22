/*
 * Answers a KNB JS call with the A/B strategy that ABStrategyManager has cached for a scene key
 * and an optional group key. The strategy is serialized by Gson and parsed back into a JSON object
 * under "strategy".
 */
package com.meituan.android.mrn.module.jshandler;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.getABStrategy: the A/B strategy cached for the given scene and group.
 */
public class ABTestStrategyJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String sceneKey = args != null ? args.optString("sceneKey") : null;
        String groupKey = args != null ? args.optString("groupKey") : null;
        Context context = jsHost() != null ? jsHost().getContext() : null;
        // Only sceneKey and the host context are required; an empty or missing groupKey is passed
        // on as it is.
        if (TextUtils.isEmpty(sceneKey) || context == null) {
            jsCallbackErrorMsg("sceneKey or context is empty");
            return;
        }
        ABStrategy strategy = ABStrategyManager.getInstance(context).findCachedStrategy(sceneKey, groupKey);
        try {
            JSONObject result = new JSONObject();
            // With no cached strategy the call still succeeds, answering with an empty object.
            if (strategy != null) {
                result.put("strategy", new JSONObject(new Gson().toJson(strategy)));
            }
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackErrorMsg(e.getMessage());
        }
    }
}
