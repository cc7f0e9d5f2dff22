/*
 * Horn callback for the whole "sailor_infra_common_config" document. It parses the payload, swaps
 * it into configCache so getConfig sees it at once, then persists it under
 * "horn_sailor_infra_common_config", the key getConfig reads when the cache is empty. An empty
 * payload or a parse error leaves both untouched, and enable is only logged.
 */
package com.sankuai.sailor.infra.base.horn.commonConfig;

import android.text.TextUtils;

import androidx.appcompat.app.d;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.sailor.infra.base.storage.CommonConfigStorage;

import org.json.JSONObject;

public final class InfraConfigCallback implements HornCallback {
    public void onChanged(boolean enable, String initConfig) {
        if (TextUtils.isEmpty(initConfig)) {
            TunnelLogger.logFormattedWithTag("InfraCommonConfigManager", "initConfig result is null");
            return;
        }
        TunnelLogger.logFormattedWithTag("InfraCommonConfigManager",
                "sailor_infra_common_config: enable: " + enable + ",initConfig: " + initConfig);
        try {
            JSONObject config = new JSONObject(initConfig);
            // The cache is set before storage is written, so if persisting throws, memory already
            // holds the new document.
            InfraCommonConfigManager.configCache.set(config);
            CommonConfigStorage.getInstance().putValue("horn_sailor_infra_common_config", initConfig);
        } catch (Throwable e) {
            TunnelLogger.logFormattedThrowable("InfraCommonConfigManager",
                    d.c(e, new StringBuilder("sailor_infra_common_config: update config error: ")), e);
        }
    }
}
