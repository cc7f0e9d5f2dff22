/*
 * Hands the state bundle cached by SaveStateCache to DaltaVo. getDataFromBundle copies the
 * bundle's entries into a map, logs them, clears the cache and replies with the map.
 */
package com.sankuai.sailor.ksi.api.common;

import android.os.BaseBundle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.SaveStateCache;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

/**
 * save instance state api
 */
public class SLSaveStateApi implements IKsiApi {
    /**
     * DaltaVo 读取 Native 缓存的数据
     */
    @KsiApiMethod(name = "getDataFromBundle", response = HashMap.class, scope = "ksi.default")
    public void getDataFromBundle(KsiApiContext ksiApiContext) {
        // With no cached state, the reply is an empty map and the cache is left as it is.
        BaseBundle data = SaveStateCache.getSavedState();
        HashMap result = new HashMap();
        if (data == null) {
            ksiApiContext.onSuccess(result);
            return;
        }
        TunnelLogger.logWithTag("SaveInstanceState", "DaltaVo 读取 Native 缓存的 bundle 数据：  " + data);
        // The log lists every key, skipped ones included, as one key = value per line.
        StringBuilder builder = new StringBuilder();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            builder.append(key).append(" = ").append(value).append("\n");
            // Autofill, view hierarchy, fragment and this measurement key are not passed on to
            // DaltaVo.
            if ("android:lastAutofillId".equals(key)
                    || "android:viewHierarchyState".equals(key)
                    || "android:fragments".equals(key)
                    || "com.google.app_measurement.screen_service".equals(key)) {
                continue;
            }
            result.put(key, value);
        }
        TunnelLogger.logWithTag("SaveInstanceState", builder.toString());
        // Cleared only after the copy is built, so the reply map already holds every kept value.
        SaveStateCache.clearState();
        ksiApiContext.onSuccess(result);
    }
}
