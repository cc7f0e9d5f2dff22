/*
 * Gives bridge API classes shared reply helpers and result holder types. Each helper wraps a value
 * in a new map and passes it to onSuccess. The lifecycle methods are empty and final, so
 * subclasses get lifecycle registration but cannot add behaviour to it.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.meituan.msi.lifecycle.LifecycleCallback;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * api模板
 */
public class AbstractApi implements IKsiApi, LifecycleCallback {

    /**
     * Sends {"result": result} through reply, so the caller reads the string under the key
     * "result".
     */
    public static void replyString(KsiApiContext callback, String result) {
        reply("result", result, callback);
    }

    /**
     * Replies with a map holding the one entry {key: value}.
     */
    public static void reply(String key, Object value, KsiCallback callback) {
        Map<String, Object> retMap = new HashMap<>();
        retMap.put(key, value);
        callback.onSuccess(retMap);
    }

    /**
     * Builds the same one-entry {"result": result} map as replyString, but for an Integer.
     */
    public static void replyInteger(KsiApiContext callback, Integer result) {
        Map<String, Object> retMap = new HashMap<>();
        retMap.put("result", result);
        callback.onSuccess(retMap);
    }

    /**
     * All four lifecycle hooks are final no-ops, so a subclass cannot override them.
     */
    @Override
    public final void onCreate() {

    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onDestroy() {

    }

    /**
     * Each holder marks its result field as required through KsiParamChecker.
     */
    @KsiSupport
    public static class KSICommonListResult<T> {
        @KsiParamChecker(required = true)
        public List<T> result;
    }

    @KsiSupport
    public static class KSICommonObjectResult {
        @KsiParamChecker(required = true)
        public Map<String, Object> result;
    }

    @KsiSupport
    public static class KSICommonStringResult {
        @KsiParamChecker(required = true)
        public String result;
    }
}
