package com.sankuai.sailor.ksi.runtime.bridge;

import com.meituan.msi.lifecycle.LifecycleCallback;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * api模板
 */
public class AbstractApi implements IKsiApi, LifecycleCallback {

    public static void replyString(KsiContext callback, String result) {
        com.ibm.icu.text.a_2.a("result", result, callback);
    }

    /**
     * Wraps the value under the "result" key, so the caller sees {"result": value}. A null Integer
     * is still stored, as a null entry.
     */
    public static void replyInteger(KsiContext callback, Integer result) {
        Map<String, Object> retMap = new HashMap<>();
        retMap.put("result", result);
        callback.onSuccess(retMap);
    }

    /**
     * These lifecycle hooks are final and empty, so subclasses cannot react to create, resume,
     * pause or destroy through them.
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
     * The result wrappers mark result as required through KsiParamChecker.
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
