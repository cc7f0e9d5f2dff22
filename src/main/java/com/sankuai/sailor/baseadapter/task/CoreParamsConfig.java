/*
 * Holds a core-params JSON object shared through a single holder instance. loadParams parses only
 * when updated is true and nothing is loaded yet, so the first successful parse wins. A parse
 * error is logged and leaves params null, which lets a later call retry.
 */
package com.sankuai.sailor.baseadapter.task;

import com.android.meituan.multiprocess.i;

import org.json.JSONObject;

public final class CoreParamsConfig {

    public JSONObject params;

    public static final class CoreParamsHolder {
        public static final CoreParamsConfig INSTANCE = new CoreParamsConfig();
    }

    public final JSONObject getParams() {
        return params;
    }

    public final void loadParams(boolean updated, String data) {
        try {
            if (updated && params == null) {
                params = new JSONObject(data);
            }
        } catch (Exception e) {
            i.g("CoreParamsConfigManager", e, "CoreParamsConfigManager 解析数据失败");
        }
    }
}
