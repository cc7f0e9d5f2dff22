/*
 * Serves the "setCacheData" JS bridge call by parsing fileKey, dataKey and dataValue from a JSON
 * argument string and storing the value in CacheDataManager.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.cachedata.CacheDataManager;
import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import org.json.JSONObject;

public final class SetCacheDataModule extends JsModule {
    @Override
    public final String getModuleName() {
        return "setCacheData";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsCallback2 jsCallback2) {
        AlitaLogger.log("JsBridge setCacheData: taskKey = " + str + ", callbackId = " + str3 + ", args = " + str2);
        if (!TextUtils.isEmpty(str2)) {
            try {
                JSONObject jSONObject = new JSONObject(str2);
                String optString = jSONObject.optString("fileKey");
                String optString2 = jSONObject.optString("dataKey");
                String optString3 = jSONObject.optString("dataValue");
                // The value is written only when both keys are non-empty. A missing dataValue is
                // stored as the empty string that optString returns.
                if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                    CacheDataManager.getInstance().getClass();
                    CacheDataManager.putData(optString, optString2, optString3);
                }
            } catch (Exception unused) {
            }
        }
    }
}
