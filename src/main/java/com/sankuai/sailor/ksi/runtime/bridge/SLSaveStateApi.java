/*
 * Hands the bundle held by SaveStateCache to the bridge as a flat map, logging its contents first.
 * A missing bundle is answered with an empty map and leaves the cache alone. Otherwise every key
 * except the four listed ones is copied, clearState is called and the map is returned, so the
 * cache is cleared only after a bundle has been read.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.os.BaseBundle;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.utils.SaveStateCache;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public class SLSaveStateApi implements IKsiApi {

    @KsiApiMethod(name = "getDataFromBundle", response = HashMap.class, scope = "ksi.default")
    public void getDataFromBundle(KsiApiContext ksiCallback) {
        BaseBundle output = SaveStateCache.getSavedState();
        HashMap<String, Object> resultMap = new HashMap<>();
        if (output == null) {
            ksiCallback.onSuccess(resultMap);
            return;
        }

        LogUtils.debug("SaveInstanceState", "DaltaVo 读取 Native 缓存的 bundle 数据：  " + output);
        Set<String> keySet = output.keySet();
        StringBuilder sb = new StringBuilder();
        // The StringBuilder collects every key, excluded ones included, for a single debug log
        // line after the loop.
        for (String key : keySet) {
            Object valueObj = output.get(key);
            Objects.toString(valueObj);
            sb.append(key).append(" = ").append(valueObj).append("\n");
            // framework and analytics entries are not handed over
            if (!"android:lastAutofillId".equals(key)
                    && !"android:viewHierarchyState".equals(key)
                    && !"android:fragments".equals(key)
                    && !"com.google.app_measurement.screen_service".equals(key)) {
                // Values go in exactly as the bundle holds them, with no conversion.
                resultMap.put(key, valueObj);
            }
        }
        LogUtils.debug("SaveInstanceState", sb.toString());
        SaveStateCache.clearState();
        ksiCallback.onSuccess(resultMap);
    }
}
