/*
 * Turns each successful, non-empty Horn config push into a fresh StandardHornBean. The new bean is
 * swapped into StandardHornUtils.config under the write lock, and the config then in effect is
 * saved as JSON through ConfigStorage. Known top-level keys fill the matching switches and lists,
 * and every other key is parsed as an item in pathBeanMap. Each key is parsed inside its own try
 * block, so one malformed value leaves only that field at its default and does not discard the
 * whole update.
 */
package com.meituan.passport.standard.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.passport.standard.pojo.StandardHornBean;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class StandardHornCallback implements HornCallback {

    @Override
    public final void onChanged(boolean isSuccess, String newConfig) {
        // Failed or empty pushes are ignored, and the current config stays in place.
        if (isSuccess && !TextUtils.isEmpty(newConfig)) {
            parseConfigResult(newConfig);
        }
    }

    private void parseConfigResult(String configStr) {
        String newConfigStr = null;
        try {
            // This throws if the text is not a JSON object. The outer catch then only logs, and
            // the previous config is still saved below.
            JsonObject configJson = new JsonParser().parse(configStr).getAsJsonObject();
            if (configJson != null) {
                // Built from scratch, so any key missing from this push falls back to its default
                // (false, null or an empty map) and does not keep its earlier value.
                StandardHornBean newConfig = new StandardHornBean();
                for (String key : configJson.keySet()) {
                    switch (key) {
                        case "enable":
                            try {
                                // A value that is not a boolean throws here and is swallowed,
                                // which leaves the switch false.
                                newConfig.enable = configJson.get("enable").getAsBoolean();
                            } catch (Throwable e) {
                            }
                            break;
                        case "disableLocalConfig":
                            try {
                                newConfig.disableLocalConfig = configJson.get("disableLocalConfig").getAsBoolean();
                            } catch (Throwable e) {
                            }
                            break;
                        case "enable_ctn":
                            try {
                                newConfig.enableCTN = configJson.get("enable_ctn").getAsBoolean();
                            } catch (Throwable e) {
                            }
                            break;
                        case "host_global_config":
                            try {
                                newConfig.hostBean = new Gson().fromJson(configJson.get("host_global_config"), StandardHornBean.StandardHornItemBean.class);
                            } catch (Throwable e) {
                                newConfig.hostBean = null;
                            }
                            // A host item whose status is missing or empty gets the status "wb".
                            if (newConfig.hostBean != null && TextUtils.isEmpty(newConfig.hostBean.status)) {
                                newConfig.hostBean.status = "wb";
                            }
                            break;
                        case "hide_logout_dialog_host_config":
                            try {
                                newConfig.hideLogoutDialogHostList = new Gson().fromJson(configJson.get("hide_logout_dialog_host_config"), new HostListTypeToken().getType());
                            } catch (Throwable e) {
                                newConfig.hideLogoutDialogHostList = null;
                            }
                            break;
                        case "hide_logout_dialog_path_config":
                            try {
                                newConfig.hideLogoutDialogPathMap = new Gson().fromJson(configJson.get("hide_logout_dialog_path_config"), new PathMapTypeToken().getType());
                            } catch (Throwable e) {
                                newConfig.hideLogoutDialogPathMap = null;
                            }
                            break;
                        // Any unknown key becomes a pathBeanMap entry. For example, "api.example":
                        // {"status":"w","whitelist":["/x"]} is stored under "api.example". Values
                        // that Gson cannot map to an item are skipped.
                        default:
                            StandardHornBean.StandardHornItemBean pathConfig = null;
                            try {
                                pathConfig = new Gson().fromJson(configJson.get(key), StandardHornBean.StandardHornItemBean.class);
                            } catch (Throwable e) {
                            }
                            if (pathConfig != null) {
                                newConfig.pathBeanMap.put(key, pathConfig);
                            }
                            break;
                    }
                }

                // The new bean is fully built before this point, so the swap under the write lock
                // only changes the reference.
                ReentrantReadWriteLock lock = StandardHornUtils.configLock;
                lock.writeLock().lock();
                try {
                    StandardHornUtils.config = newConfig;
                } finally {
                    lock.writeLock().unlock();
                }
                PassportLog.warn("parseConfigResult:",StandardHornUtils.config.toString(),"");
            }
        } catch (Throwable e) {
            PassportLog.warn("parseConfigResult,", "Exception e=" + e, "");
        }
        // 持久化当前生效的配置
        try {
            // If Gson fails here, newConfigStr stays null and nothing is saved.
            newConfigStr = new Gson().toJson(StandardHornUtils.config);
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(newConfigStr)) {
            ConfigStorage.saveConfig(newConfigStr);
        }
    }
}
