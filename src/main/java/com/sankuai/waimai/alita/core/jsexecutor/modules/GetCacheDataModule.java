/*
 * Serves the "getCacheData" JS bridge call. It parses a JSON argument string and reads the value
 * stored under fileKey and dataKey from CacheDataManager. It then answers the JS callback with
 * that value, or with an error message.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.cachedata.CacheDataManager;
import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import org.json.JSONObject;

public final class GetCacheDataModule extends JsModule {
    @Override
    public final String getModuleName() {
        return "getCacheData";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsCallback2 jsCallback2) {
        AlitaLogger.log("JsBridge getCacheData: taskKey = " + str + ", callbackId = " + str3 + ", args = " + str2);
        // A null or empty argument string gets the "args is empty" error and is never parsed.
        if (!TextUtils.isEmpty(str2)) {
            try {
                JSONObject jSONObject = new JSONObject(str2);
                String optString = jSONObject.optString("fileKey");
                String optString2 = jSONObject.optString("dataKey");
                // optString returns "" for a missing key, so absent keys and empty keys are both
                // rejected here.
                if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2)) {
                    JsModule.callbackError(jsCallback2, str3, "fileKey or dataKey can not be empty");
                    return;
                }
                CacheDataManager.getInstance().getClass();
                callbackSuccess(str, jsCallback2, str3, CacheDataManager.getData(optString, optString2));
            } catch (Exception e) {
                JsModule.callbackError(jsCallback2, str3, e.getMessage());
            }
        } else {
            JsModule.callbackError(jsCallback2, str3, "args is empty");
        }
    }
}
