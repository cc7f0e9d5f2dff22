/*
 * Hands out ids for back-press listeners and keeps the ids this instance has issued. Ids come from
 * a static counter shared by all instances, so two instances never issue the same id. Removal
 * drops the id from this instance's set only.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.HashSet;

public class BackPressApi implements IKsiApi {

    /**
     * Starts at 0 and is raised before use, so the first id issued is 1.
     */
    public static int listenerCounter = 0;

    public final HashSet listenerIds = new HashSet<Integer>();

    @KsiApiMethod(name = "addBackPressListener", scope = "ksi.default", response = HashMap.class)
    public void addBackPressListener(KsiApiContext callback) {
        listenerCounter += 1;
        listenerIds.add(listenerCounter);
        HashMap<String, Object> retMap = new HashMap<>();
        retMap.put("result", listenerCounter);

        callback.onSuccess(retMap);
    }

    @KsiApiMethod(name = "removeBackPressListener", scope = "ksi.default", request = HashMap.class)
    public void removeBackPressListener(HashMap<String, Object> param, KsiApiContext callback) {

        Integer listenerId = (Integer) param.get("listenerId");
        // Removing an id that is absent, or null, leaves the set unchanged, and success is still
        // reported.
        listenerIds.remove(listenerId);

        callback.onSuccess(null);
    }
}
