/*
 * Registry that keeps one I18nInterfaceSDK per depot name and broadcasts compass events to all of
 * them in creation order. create returns the existing instance for a name or makes a new one, so
 * modules that use the same name share listeners. Broadcasts copy the map under its lock and then
 * call each instance outside the lock. A listener can therefore create new instances without
 * deadlock, but those only receive later broadcasts.
 */
package com.sankuai.sailor.i18n.sdk;

import androidx.annotation.NonNull;

import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInitEventParams;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class I18nInterfaceSDKFactory {
    /**
     * Insertion order of names sets the broadcast order; this class never removes entries.
     */
    private static final Map<String, I18nInterfaceSDK> mInstanceMap = Collections.synchronizedMap(new LinkedHashMap<String, I18nInterfaceSDK>());

    @NonNull
    public static I18nInterfaceSDK create(@NonNull String depotName) {
        I18nInterfaceSDK instance = null;
        // The check and the insert share one lock, so two threads asking for the same name get the
        // same instance.
        synchronized (mInstanceMap) {
            if (mInstanceMap.containsKey(depotName)) {
                instance = mInstanceMap.get(depotName);
            }

            if (null == instance) {
                instance = new I18nInterfaceSDK(depotName);
                mInstanceMap.put(depotName, instance);
            }
        }

        return instance;
    }

    public static void notifyCompassChangeEvent(@NonNull I18nCompassChangeEventParams event) {
        Map<String, I18nInterfaceSDK> copyTrackerMap = null;
        synchronized (mInstanceMap) {
            copyTrackerMap = new LinkedHashMap<>(mInstanceMap);
        }

        for (Map.Entry<String, I18nInterfaceSDK> entry : copyTrackerMap.entrySet()) {
            I18nInterfaceSDK instance = entry.getValue();
            if (null == instance) {
                continue;
            }

            instance.notifyCompassChangeEvent(event);
        }
    }

    public static void notifyCompassInitEvent(@NonNull I18nCompassInitEventParams event) {
        Map<String, I18nInterfaceSDK> copyTrackerMap = null;
        synchronized (mInstanceMap) {
            copyTrackerMap = new LinkedHashMap<>(mInstanceMap);
        }

        for (Map.Entry<String, I18nInterfaceSDK> entry : copyTrackerMap.entrySet()) {
            I18nInterfaceSDK instance = entry.getValue();
            if (null == instance) {
                continue;
            }

            instance.notifyCompassInitEvent(event);
        }
    }
}
