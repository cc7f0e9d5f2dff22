/*
 * Base class for KSI API classes. Its static reply helpers wrap a single value under the key
 * result and deliver it through the context's onSuccess. Each instance also keeps a set of
 * registered callback contexts: trackCallback adds to the set and onDestroy empties it. Both
 * operations lock on the instance, so a registration and a clear from different threads never
 * interleave. The nested types describe a required result field in string, map or list form.
 */
package com.sankuai.sailor.ksi.api.common;

import com.meituan.msi.lifecycle.LifecycleListener;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AbstractApi implements IKsiApi, LifecycleListener {

    // 已登记的回调
    public final HashSet<KsiApiContext> pendingCallbacks = new HashSet<>();

    public static void replyBoolean(KsiApiContext ksiApiContext, Boolean result) {
        replyObject(ksiApiContext, result);
    }

    public static void replyLong(KsiApiContext ksiApiContext, Long result) {
        replyObject(ksiApiContext, result);
    }

    public static void replyInteger(KsiApiContext ksiApiContext, Integer result) {
        replyObject(ksiApiContext, result);
    }

    /**
     * Every typed reply helper funnels through here; for example, replyBoolean(ctx, true) delivers
     * {"result": true}. A null result is still stored as a null value under result.
     */
    public static void replyObject(KsiApiContext ksiApiContext, Object result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", result);
        ksiApiContext.onSuccess(resultMap);
    }

    public static void replyString(KsiApiContext ksiApiContext, String result) {
        replyObject(ksiApiContext, result);
    }

    // 登记回调并返回其弱引用
    public final WeakReference<KsiApiContext> trackCallback(KsiApiContext callback) {
        // Keeping the context in pendingCallbacks holds it strongly while this API object is
        // reachable, so the returned weak reference stays valid until onDestroy clears the set.
        // Passing null yields a weak reference to null.
        synchronized (this) {
            /* 只登记非空的回调 */
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
        }
        return new WeakReference<>(callback);
    }

    // lifecycle =======================================================================================================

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
    public void onDestroy() {
        // Takes the same lock as trackCallback, so no registration can land part-way through the
        // clear.
        synchronized (this) {
            // 清空所有已登记的回调
            pendingCallbacks.clear();
        }
    }

    @KsiSupport
    public static class KSICommonStringResult {
        @KsiParamChecker(required = true)
        public String result;
    }

    @KsiSupport
    public static class KSICommonObjectResult {
        @KsiParamChecker(required = true)
        public Map<String, Object> result;
    }

    @KsiSupport
    public static class KSICommonListResult<T> {
        @KsiParamChecker(required = true)
        public List<T> result;
    }
}
