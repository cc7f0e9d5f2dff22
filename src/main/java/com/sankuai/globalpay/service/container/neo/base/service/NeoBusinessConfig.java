/*
 * Registers with Horn for the "neo_container_business_config_android" config, passing device and
 * app details as query values, and keeps each parsed update in a map keyed by its target class. On
 * a change, onConfigUpdate parses the text, stores the result, then tells every non-null observer
 * listed under that class in callbackMap. registerConfig must run before any update can arrive.
 */
package com.sankuai.globalpay.service.container.neo.base.service;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.l;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.protocol.services.Observable2;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取 config json
 */
public final class NeoBusinessConfig implements Observable2 {

    /**
     * Holds the latest parsed config per class; a failed or empty update leaves the previous entry
     * in place.
     */
    public final ConcurrentHashMap configMap = new ConcurrentHashMap();
    public final HashMap callbackMap = new HashMap();

    public final class ConfigChangeCallback<T> implements HornCallback {
        @Override public void onChanged(boolean success, String config) {
            NeoBusinessConfig.this.onConfigUpdate(success, config, JsonObject.class);
        }
    }

    public void registerConfig() {
        // 初始化 Horn 注册
        final HashMap<String, Object> CONFIG_CHANGE_CALLBACK = new HashMap();
        com.google.android.datatransport.runtime.logging.a_2 appContext = NeoFramework.getContext().getLogger();
        CONFIG_CHANGE_CALLBACK.put("hybrid_user_id", appContext.p());
        // The network type is always sent as an empty string.
        CONFIG_CHANGE_CALLBACK.put("hybrid_net_type", "");
        CONFIG_CHANGE_CALLBACK.put("channel", appContext.c());
        // Sent as "1" when r() is true, else "0".
        CONFIG_CHANGE_CALLBACK.put("debug", appContext.r() ? "1" : "0");
        CONFIG_CHANGE_CALLBACK.put("manufacture", Build.MANUFACTURER);
        CONFIG_CHANGE_CALLBACK.put("deviceModel", Build.MODEL);
        CONFIG_CHANGE_CALLBACK.put("region", appContext.o());

        if (l.h()) {
            Horn.debug(PayBaseConfig.getProvider().getApplicationContext(), "neo_container_business_config_android", true);
        }

        Horn.register("neo_container_business_config_android", new ConfigChangeCallback(), CONFIG_CHANGE_CALLBACK);
    }

    private <T> void onConfigUpdate(boolean success, String config, Class<T> type) {
        // A failed fetch or empty text is ignored, keeping whatever config was stored before.
        if (!success || TextUtils.isEmpty(config)) return;

        // Any exception from parsing or from an observer ends processing silently, so observers
        // later in the list are not told.
        try {
            T configObject = GlobalJsonUtils.fromJson(config, type);
            if (configObject == null) return;

            // The new object replaces the old one before observers run, so an observer that reads
            // the map in onChanged sees this update.
            configMap.put(type, configObject);

            List<Observer2> observers = (List)callbackMap.get(type);
            if (observers != null && !observers.isEmpty()) {
                Iterator<Observer2> iterator = observers.iterator();

                while(iterator.hasNext()) {
                    Observer2 observer = (Observer2)iterator.next();
                    if (observer != null) {
                        T target = (T) configMap.get(type);
                        if (target == null) {
                            try {
                                configMap.putIfAbsent(type, type.newInstance());
                            } catch (Exception ignored) {
                            }
                        }

                        // Observers are not given the value; they are only told that the entry for
                        // this class changed.
                        observer.onChanged();
                    }
                }
            }
        } catch (Exception ignored) {}
    }
}
