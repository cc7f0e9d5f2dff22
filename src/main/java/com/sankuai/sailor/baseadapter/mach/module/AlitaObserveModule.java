/*
 * Exposes Alita intention observation to Mach Pro JavaScript. observeIntention and observeSceneKey
 * subscribe a JS callback through the "sailor" intention manager. Each change becomes a MachMap
 * with optional newIntention and oldIntention entries, is delivered on the calling thread or
 * through the callback's JS handler, and is then reported to MonitorReporter. A static map shared
 * by all module instances holds one disposable per string. Subscribing again under the same string
 * disposes the previous subscription, and the cancel methods dispose and drop it. Both kinds of
 * subscription share that map, so an intention name and a scene key with equal text replace each
 * other.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.mss.utils.LogUtils;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionManager;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.intention.IntentionDisposable;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.MachMapUtils;

import java.util.HashMap;
import java.util.Map;

public class AlitaObserveModule extends MPModule {
    public static final String ALITA_BIZ = "sailor";
    public static final String ALITA_TAG = "SailorAlita";
    /**
     * Keyed by the raw intention name or scene key. Because it is static, it outlives any one
     * module instance, and a cancel call from another instance reaches the same entries.
     */
    private static Map<String, IntentionDisposable> mDisposableMap = new HashMap();

    public AlitaObserveModule(MPContext context) {
        super(context);
    }

    /**
     * Adds key -> converted data only when conversion succeeds and yields a non-empty map. After
     * an exception or empty data the key is simply absent, so JS must treat both newIntention and
     * oldIntention as optional.
     */
    private void convertIntoMachMap(final MachMap machMap, final String key, final AlitaIntention alitaIntention) {
        MachMap converted = null;
        try {
            converted = MachMapUtils.toMachMap(alitaIntention.getData());
        } catch (Exception e) {
            LogUtils.logException(ALITA_TAG, e, "{0} convert failed", key);
        }
        if (converted == null || converted.getJavaMap().isEmpty()) {
            return;
        }
        machMap.put(key, converted);
    }

    /**
     * thread is the one that called observe*. If the change arrives on that same thread, the
     * callback runs at once; otherwise it is posted to the callback's JS handler, so JS is never
     * invoked directly from the observer's thread.
     */
    private void safeInvokeCallback(Thread thread, final MachMap machMap, final MPJSCallBack callBack) {
        if (Thread.currentThread() == thread) {
            callBack.invoke(machMap);
        } else {
            callBack.getJSHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    callBack.invoke(machMap);
                }
            });
        }
    }

    @JSMethod(methodName = "cancelObserveIntention")
    public void cancelObserveIntention(String intentionName) {
        // An unknown name finds nothing and the call does nothing. Removing the entry after
        // disposing means a later observeIntention for the same name has nothing left to dispose.
        IntentionDisposable disposable = mDisposableMap.get(intentionName);
        if (disposable != null) {
            disposable.dispose();
            mDisposableMap.remove(intentionName);
        }
    }

    @JSMethod(methodName = "cancelObserveSceneKey")
    public void cancelObserveSceneKey(String sceneKey) {
        // Reads the same shared map as cancelObserveIntention, so it disposes whatever
        // subscription is stored under that string.
        IntentionDisposable disposable = mDisposableMap.get(sceneKey);
        if (disposable != null) {
            disposable.dispose();
            mDisposableMap.remove(sceneKey);
        }
    }

    @JSMethod(methodName = "observeIntention")
    public void observeIntention(final String intentionName, final MPJSCallBack callBack) {
        LogUtils.logFormat(ALITA_TAG, "observeIntention, intentionName: {0}", intentionName);
        // An empty name registers nothing, and the callback is never invoked.
        if (TextUtils.isEmpty(intentionName)) {
            return;
        }
        // Captured here so onChange can tell whether it runs on the thread that made the JS call.
        final Thread currentThread = Thread.currentThread();
        AlitaIntentionManager alitaIntentionManger = AlitaIntentionService.getInstance().getAlitaIntentionManger("sailor");
        IntentionDisposable disposableOld = mDisposableMap.get(intentionName);
        // Only one observer exists per name: a repeated call disposes the earlier subscription,
        // and the earlier JS callback stops receiving changes.
        if (disposableOld != null) {
            LogUtils.log(ALITA_TAG, "observeIntention: disposableOld != null");
            disposableOld.dispose();
            mDisposableMap.remove(intentionName);
        }
        // onChange may receive either intention as null; each non-null one is logged and converted
        // on its own.
        IntentionDisposable disposable = alitaIntentionManger.observeIntention(intentionName, new AlitaIntentionObservable.AlitaIntentionObserver() {
            @Override // com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable.AlitaIntentionObserver
            public void onChange(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
                MachMap machMap = new MachMap();
                HashMap hintParams = com.alibaba.android.bindingx.core.internal.a_2.b("observeType", "observeIntention");
                // Hint fields come only from newIntention; when it is null, the report still goes
                // out without these fields.
                if (newIntention != null) {
                    LogUtils.logFormat(AlitaObserveModule.ALITA_TAG, "observeIntention newIntention, name: {0}, sceneId:{1}, sceneKey:{2}", newIntention.getName(), newIntention.getSceneId(), newIntention.getSceneKey());
                    newIntention.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "newIntention", newIntention);
                    StringBuilder sb = new StringBuilder();
                    // The id is turned into text through a StringBuilder, so the hint map stores a
                    // string.
                    sb.append(newIntention.getIntentionId());
                    hintParams.put("intentionId", sb.toString());
                    hintParams.put("name", newIntention.getName());
                    // The report takes the text form of the scene id, while the log line above
                    // uses getSceneId.
                    hintParams.put("sceneId", newIntention.getSceneIdText());
                    hintParams.put("sceneKey", newIntention.getSceneKey());
                }
                if (oldIntention != null) {
                    LogUtils.logFormat(AlitaObserveModule.ALITA_TAG, "observeIntention oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}", oldIntention.getName(), oldIntention.getSceneId(), oldIntention.getSceneKey());
                    oldIntention.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "oldIntention", oldIntention);
                }
                // The callback runs, or is posted, before the monitor report, even when both
                // entries are missing and machMap is empty.
                AlitaObserveModule.this.safeInvokeCallback(currentThread, machMap, callBack);
                MonitorReporter.getInstance().report("SailorAlitaHint", hintParams);
            }
        });
        // Stored after any old entry was removed, so the map points at the latest subscription for
        // this name.
        mDisposableMap.put(intentionName, disposable);
    }

    @JSMethod(methodName = "observeSceneKey")
    public void observeSceneKey(final String sceneKey, final MPJSCallBack callBack) {
        LogUtils.logFormat(ALITA_TAG, "observeSceneKey, sceneKey: {0}", sceneKey);
        // An empty scene key registers nothing, and the callback is never invoked.
        if (TextUtils.isEmpty(sceneKey)) {
            return;
        }
        // Captured so onChange can decide between invoking the callback directly and posting it.
        final Thread currentThread = Thread.currentThread();
        AlitaIntentionManager alitaIntentionManger = AlitaIntentionService.getInstance().getAlitaIntentionManger("sailor");
        IntentionDisposable disposableOld = mDisposableMap.get(sceneKey);
        // A repeated scene key disposes the earlier subscription before the new one is made.
        if (disposableOld != null) {
            LogUtils.log(ALITA_TAG, "observeSceneKey: disposableOld != null");
            disposableOld.dispose();
            mDisposableMap.remove(sceneKey);
        }
        // Same flow as observeIntention, but the manager matches changes by scene key instead of
        // intention name.
        IntentionDisposable disposable = alitaIntentionManger.observeSceneKey(sceneKey, new AlitaIntentionObservable.AlitaIntentionObserver() {
            @Override // com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable.AlitaIntentionObserver
            public void onChange(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
                HashMap hintParams = com.alibaba.android.bindingx.core.internal.a_2.b("observeType", "observeSceneKey");
                MachMap machMap = new MachMap();
                if (newIntention != null) {
                    LogUtils.logFormat(AlitaObserveModule.ALITA_TAG, "observeSceneKey newIntention, name: {0}, sceneId:{1}, sceneKey:{2}", newIntention.getName(), newIntention.getSceneId(), newIntention.getSceneKey());
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "newIntention", newIntention);
                    StringBuilder sb = new StringBuilder();
                    sb.append(newIntention.getIntentionId());
                    hintParams.put("intentionId", sb.toString());
                    hintParams.put("name", newIntention.getName());
                    hintParams.put("sceneId", newIntention.getSceneIdText());
                    hintParams.put("sceneKey", newIntention.getSceneKey());
                }
                if (oldIntention != null) {
                    LogUtils.logFormat(AlitaObserveModule.ALITA_TAG, "observeSceneKey oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}", oldIntention.getName(), oldIntention.getSceneId(), oldIntention.getSceneKey());
                    oldIntention.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "oldIntention", oldIntention);
                }
                // Delivery comes before the report here as well, whichever entries machMap ended
                // up with.
                AlitaObserveModule.this.safeInvokeCallback(currentThread, machMap, callBack);
                MonitorReporter.getInstance().report("SailorAlitaHint", hintParams);
            }
        });
        // The latest subscription replaces the entry for this scene key in the shared map.
        mDisposableMap.put(sceneKey, disposable);
    }
}
