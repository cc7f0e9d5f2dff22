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
 * MRN.getABStrategy: the A/B strategy cached for the given scene and group, under the names the
 * app's other getStrategy bridges give (nothing when none is cached).
 */
public class ABTestStrategyJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String sceneKey = args != null ? args.optString("sceneKey") : null;
        String groupKey = args != null ? args.optString("groupKey") : null;
        Context context = jsHost() != null ? jsHost().getContext() : null;
        if (TextUtils.isEmpty(sceneKey) || context == null) {
            jsCallbackErrorMsg("sceneKey or context is empty");
            return;
        }
        ABStrategy strategy = ABStrategyManager.getInstance(context).findCachedStrategy(sceneKey, groupKey);
        try {
            JSONObject result = new JSONObject();
            if (strategy != null) {
                // The names the app's other getStrategy bridges (Mach, KSI) give a page.
                result.put("sceneKey", strategy.sceneKey).put("modelName", strategy.modelName)
                        .put("groupName", strategy.groupName).put("groupKey", strategy.groupKey)
                        .put("configName", strategy.configName).put("configInfo", strategy.configInfo)
                        .put("expKey", strategy.expKey);
                if (strategy.param != null) {
                    result.put("param", new JSONObject(new Gson().toJson(strategy.param)));
                }
            }
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackErrorMsg(e.getMessage());
        }
    }
}
