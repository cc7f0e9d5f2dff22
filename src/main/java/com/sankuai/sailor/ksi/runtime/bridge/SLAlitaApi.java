/*
 * Bridges the Alita intention service to KSI script calls: observeIntention and observeSceneKey
 * register an observer with the "sailor" intention manager for a name or scene key, and the two
 * cancel methods dispose it. Registrations live in one static map shared by all instances, so each
 * key holds at most one observer and registering again replaces the old one. Each change an
 * observer sees is turned into JSON maps, dispatched to scripts as the onSailorAlitaHint callback
 * event, and reported to MonitorReporter. Delivery for a key continues until a cancel call or a
 * new registration for the same key disposes it.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.bridge.utils.KsiUtil;
import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionManager;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.intention.IntentionDisposable;

import java.util.HashMap;

public class SLAlitaApi implements IKsiApi {

    // Active observers, keyed by intention name or scene key
    public static final HashMap<String, IntentionDisposable> intentionDisposables = new HashMap<>();

    /**
     * Has no body of its own; the annotation declares onSailorAlitaHint as a callback with a
     * HashMap payload, and that is the event name both observers dispatch to from onChange.
     */
    @KsiApiMethod(isCallback = true, name = "onSailorAlitaHint", response = HashMap.class, scope = "ksi.default")
    public void onSailorAlitaHint(KsiApiContext param) {
    }

    @KsiApiMethod(name = "cancelObserveIntention", request = HashMap.class, scope = "ksi.default")
    public void cancelObserveIntention(final HashMap<String, Object> params, KsiApiContext param) {
        // Rejects an empty map, or one lacking intentionName, with code 29999; a key that is
        // present but holds null or an empty string is caught by the next check instead.
        if (params.isEmpty() || !params.containsKey("intentionName")) {
            param.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }
        String intentionName = (String) params.get("intentionName");
        if (TextUtils.isEmpty(intentionName)) {
            param.onError("intentionName is empty", KsiErrors.getCode(29999));
            return;
        }
        // The observer is disposed before its entry is removed so the intention manager stops
        // calling back; an unknown name does nothing.
        IntentionDisposable disposableOld = intentionDisposables.get(intentionName);
        if (disposableOld != null) {
            disposableOld.dispose();
            intentionDisposables.remove(intentionName);
        }
    }

    @KsiApiMethod(name = "cancelObserveSceneKey", request = HashMap.class, scope = "ksi.default")
    public void cancelObserveSceneKey(final HashMap<String, Object> params, KsiApiContext param) {
        // Same validation as cancelObserveIntention but on sceneKey; both cancel methods use the
        // one shared map and differ only in which parameter they read.
        if (params.isEmpty() || !params.containsKey("sceneKey")) {
            param.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }
        String sceneKey = (String) params.get("sceneKey");
        if (TextUtils.isEmpty(sceneKey)) {
            param.onError("sceneKey is empty", KsiErrors.getCode(29999));
            return;
        }
        IntentionDisposable disposableOld = intentionDisposables.get(sceneKey);
        if (disposableOld != null) {
            disposableOld.dispose();
            intentionDisposables.remove(sceneKey);
        }
    }

    @KsiApiMethod(name = "observeIntention", request = HashMap.class, scope = "ksi.default")
    public void observeIntention(final HashMap<String, Object> params, KsiApiContext param) {
        if (params.isEmpty() || !params.containsKey("intentionName")) {
            param.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }
        String intentionName = (String) params.get("intentionName");
        // The name is logged before the empty check, so a null or empty name still shows up in the
        // log.
        LogUtils.logFormat("SailorAlita", "observeIntention, intentionName: {0}", intentionName);
        if (TextUtils.isEmpty(intentionName)) {
            param.onError("intentionName is empty", KsiErrors.getCode(29999));
            return;
        }
        Thread currentThread = Thread.currentThread();
        AlitaIntentionManager alitaIntentionManger = AlitaIntentionService.getInstance().getAlitaIntentionManger("sailor");
        // Disposing any earlier observer for this name before the put keeps one live subscription
        // per key; otherwise the old observer would keep dispatching after its map entry was
        // overwritten.
        IntentionDisposable disposableOld = intentionDisposables.get(intentionName);
        if (disposableOld != null) {
            LogUtils.log("SailorAlita", "observeIntention: disposableOld != null");
            disposableOld.dispose();
            intentionDisposables.remove(intentionName);
        }
        // The disposable returned by the manager is stored under the name so
        // cancelObserveIntention or a later observeIntention for the same name can dispose it.
        intentionDisposables.put(intentionName, alitaIntentionManger.observeIntention(intentionName, new AlitaIntentionObservable.AlitaIntentionObserver() {
            @Override
            public final void onChange(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
                // hashMap becomes the script payload with newIntention and oldIntention entries,
                // while hashMap2 collects the monitor fields of the new intention.
                HashMap<String, Object> hashMap = new HashMap<>();
                HashMap<String, Object> hashMap2 = com.alibaba.android.bindingx.core.internal.a_2.b("observeType", "observeIntention");

                if (newIntention != null) {
                    LogUtils.logFormat("SailorAlita", "observeIntention newIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                            newIntention.getName(), newIntention.getRawSceneId(), newIntention.getSceneKey());
                    putIntentionInfo(SLAlitaApi.this, hashMap, "newIntention", newIntention);
                    // Concatenating with an empty string stores the intention id as text rather
                    // than as its own type.
                    hashMap2.put("intentionId", "" + newIntention.getIntentionId());
                    hashMap2.put("name", newIntention.getName());
                    hashMap2.put("sceneId", newIntention.getSceneId());
                    hashMap2.put("sceneKey", newIntention.getSceneKey());
                }

                if (oldIntention != null) {
                    LogUtils.logFormat("SailorAlita", "observeIntention oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                            oldIntention.getName(), oldIntention.getRawSceneId(), oldIntention.getSceneKey());
                    putIntentionInfo(SLAlitaApi.this, hashMap, "oldIntention", oldIntention);
                }
                // Dispatch happens even when both intentions are null, in which case the script
                // receives an empty map.
                param.j().dispatch(hashMap, "ksi.default", "onSailorAlitaHint");
                MonitorReporter.getInstance().report("SailorAlitaHint", hashMap2);
            }
        }));
        // Success is reported right after registration, before any change has been delivered.
        param.onSuccess(null);

    }

    @KsiApiMethod(name = "observeSceneKey", request = HashMap.class, scope = "ksi.default")
    public void observeSceneKey(final HashMap<String, Object> params, KsiApiContext param) {
        if (params.isEmpty() || !params.containsKey("sceneKey")) {
            param.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }
        String sceneKey = (String) params.get("sceneKey");
        LogUtils.logFormat("SailorAlita", "observeSceneKey, sceneKey: {0}", sceneKey);
        if (TextUtils.isEmpty(sceneKey)) {
            param.onError("sceneKey is empty", KsiErrors.getCode(29999));
            return;
        }
        AlitaIntentionManager alitaIntentionManger = AlitaIntentionService.getInstance().getAlitaIntentionManger("sailor");
        IntentionDisposable disposableOld = intentionDisposables.get(sceneKey);
        if (disposableOld != null) {
            LogUtils.log("SailorAlita", "observeSceneKey: disposableOld != null");
            disposableOld.dispose();
            intentionDisposables.remove(sceneKey);
        }
        // The disposable is stored under the scene key so cancelObserveSceneKey or a later
        // observeSceneKey for the same key can dispose it.
        intentionDisposables.put(sceneKey, alitaIntentionManger.observeSceneKey(sceneKey, new AlitaIntentionObservable.AlitaIntentionObserver() {
            @Override
            public final void onChange(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
                // The roles are the reverse of observeIntention: here hashMap collects the monitor
                // fields and hashMap2 is the script payload.
                HashMap<String, Object> hashMap = com.alibaba.android.bindingx.core.internal.a_2.b("observeType", "observeSceneKey");
                HashMap<String, Object> hashMap2 = new HashMap<>();
                if (newIntention != null) {
                    LogUtils.logFormat("SailorAlita", "observeSceneKey newIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                            newIntention.getName(), newIntention.getRawSceneId(), newIntention.getSceneKey());
                    putIntentionInfo(SLAlitaApi.this, hashMap2, "newIntention", newIntention);
                    hashMap.put("intentionId", "" + newIntention.getIntentionId());
                    hashMap.put("name", newIntention.getName());
                    hashMap.put("sceneId", newIntention.getSceneId());
                    hashMap.put("sceneKey", newIntention.getSceneKey());
                }

                if (oldIntention != null) {
                    LogUtils.logFormat("SailorAlita", "observeSceneKey oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                            oldIntention.getName(), oldIntention.getRawSceneId(), oldIntention.getSceneKey());
                    putIntentionInfo(SLAlitaApi.this, hashMap2, "oldIntention", oldIntention);
                }
                param.j().dispatch(hashMap2, "ksi.default", "onSailorAlitaHint");
                // This path reports under the event name onSailorAlitaHint, while observeIntention
                // reports under SailorAlitaHint.
                MonitorReporter.getInstance().report("onSailorAlitaHint", hashMap);
            }
        }));
        param.onSuccess(null);
    }

    /**
     * Converts the intention's JSON into a map and stores it under key; a conversion that throws
     * is logged, and a failed or empty conversion leaves hashMap without that key, so scripts must
     * treat newIntention and oldIntention as optional.
     */
    public static void putIntentionInfo(SLAlitaApi bridge, HashMap<String, Object> hashMap, String key, AlitaIntention intention) {
        HashMap<String, Object> intentionMap = null;
        try {
            intentionMap = KsiUtil.convertJsonObject(intention.toJson());
        } catch (Exception e) {
            LogUtils.logException("SailorAlita", e, "{0} convert failed", key);
        }
        if (intentionMap != null && !intentionMap.isEmpty()) {
            hashMap.put(key, intentionMap);
        }
    }
}
