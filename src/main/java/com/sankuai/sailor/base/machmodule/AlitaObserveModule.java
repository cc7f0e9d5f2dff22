/*
 * Bridges intention changes from the Alita intention manager for the "sailor" business to MachPro
 * JavaScript callbacks. observeIntention and observeSceneKey register an observer under a string
 * key. They first dispose any earlier subscription stored under that key, then keep the returned
 * disposable in a static map that the cancel methods dispose and clear. On each change the
 * observer converts the new and old intentions into a MachMap, delivers it through
 * safeInvokeCallback and then reports a monitor event. Intention names and scene keys share one
 * map, so an equal string used for both replaces the other's subscription.
 */
package com.sankuai.sailor.base.machmodule;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.data.analysis.utils.AnalysisLog;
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
import com.sankuai.waimai.machpro.util.MachUtils;

import java.util.HashMap;
import java.util.Map;

public class AlitaObserveModule extends MPModule {
    public static final String ALITA_BIZ = "sailor";
    public static final String ALITA_TAG = "SailorAlita";
    /**
     * Keyed by intention name or scene key with no separation between the two. Being static, it
     * lets any module instance cancel a subscription made by another.
     */
    private static Map<String, IntentionDisposable> mDisposableMap = new HashMap();
    public AlitaObserveModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Adds the entry only when conversion succeeds and yields a non-empty map. A conversion
     * exception is logged and the key is left absent, so JavaScript sees no newIntention or
     * oldIntention entry rather than an empty one.
     */
    private void convertIntoMachMap(MachMap machMap, String key, AlitaIntention intention) {
        MachMap value = null;
        try {
            value = MachUtils.toMachMap(intention.getData());
        } catch (Exception e) {
            AnalysisLog.logError(e, ALITA_TAG, "{0} convert failed", key);
        }
        if (value != null && !value.getJavaMap().isEmpty()) {
            machMap.put(key, value);
        }
    }

    // Invokes directly on the observing thread, otherwise posts to the JS handler.
    private void safeInvokeCallback(final Thread thread, MachMap machMap, final MPJSCallBack callBack) {
        // The thread compared here is the one captured when the observer was registered, not the
        // thread that delivers the change.
        if (Thread.currentThread() == thread) {
            callBack.invoke(machMap);
        } else {
            callBack.getJSHandler().post(new CallbackInvoker(callBack, machMap));
        }
    }

    /**
     * Disposing before removal stops the observer. An unknown or already cancelled name does
     * nothing. Because the map is shared, this also cancels a scene-key subscription stored under
     * the same string.
     */
    @JSMethod(methodName = "cancelObserveIntention")
    public void cancelObserveIntention(String intentionName) {
        IntentionDisposable disposable = mDisposableMap.get(intentionName);
        if (disposable != null) {
            disposable.dispose();
            mDisposableMap.remove(intentionName);
        }
    }

    @JSMethod(methodName = "cancelObserveSceneKey")
    public void cancelObserveSceneKey(String sceneKey) {
        IntentionDisposable disposable = mDisposableMap.get(sceneKey);
        if (disposable != null) {
            disposable.dispose();
            mDisposableMap.remove(sceneKey);
        }
    }

    @JSMethod(methodName = "observeIntention")
    public void observeIntention(final String intentionName, final MPJSCallBack callBack) {
        AnalysisLog.logInfo(ALITA_TAG, "observeIntention, intentionName: {0}", intentionName);
        // A null or empty name registers nothing, so the callback never fires for it.
        if (TextUtils.isEmpty(intentionName)) {
            return;
        }
        // Captured so onChange can tell whether it runs on the registering thread and can skip
        // posting.
        final Thread targetThread = Thread.currentThread();
        AlitaIntentionManager intentionManager = AlitaIntentionService.getInstance().getAlitaIntentionManger(ALITA_BIZ);
        // Observing the same name again replaces the earlier subscription: the old one is disposed
        // first, so only the newest callback receives changes.
        IntentionDisposable disposableOld = mDisposableMap.get(intentionName);
        if (disposableOld != null) {
            AnalysisLog.logMessage(ALITA_TAG, "observeIntention: disposableOld != null");
            disposableOld.dispose();
            mDisposableMap.remove(intentionName);
        }
        // Either intention may be null. machMap then holds only the keys whose conversion produced
        // data and can reach JavaScript empty.
        IntentionDisposable disposable = intentionManager.observeIntention(intentionName, new AlitaIntentionObservable.AlitaIntentionObserver() {
            @Override
            public final void onChange(@Nullable AlitaIntention newIntent, @Nullable AlitaIntention oldIntent) {
                MachMap machMap = new MachMap();
                Map<String, String> infoMap = androidx.compose.ui.graphics.colorspace.b.b("observeType", "observeIntention");
                if (newIntent != null) {
                    AnalysisLog.logInfo(ALITA_TAG, "observeIntention newIntention, name: {0}, sceneId:{1}, sceneKey:{2}", newIntent.getName(), newIntent.getSceneId(), newIntent.getSceneKey());
                    newIntent.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "newIntention", newIntent);
                    // The monitor payload takes fields only from the new intention; the old
                    // intention contributes to the JavaScript map alone.
                    infoMap.put("intentionId", "" + newIntent.getIntentionId());
                    infoMap.put("name", newIntent.getName());
                    infoMap.put("sceneId", newIntent.getSceneIdString());
                    infoMap.put("sceneKey", newIntent.getSceneKey());
                }
                if (oldIntent != null) {
                    AnalysisLog.logInfo(ALITA_TAG, "observeIntention oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}", oldIntent.getName(), oldIntent.getSceneId(), oldIntent.getSceneKey());
                    oldIntent.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "oldIntention", oldIntent);
                }
                // The callback is invoked or posted before the monitor report, so a failing report
                // cannot stop delivery to JavaScript.
                AlitaObserveModule.this.safeInvokeCallback(targetThread, machMap, callBack);
                MonitorReporter.getInstance().report("SailorAlitaHint", infoMap);
            }
        });
        // The observer never reads the map, so a change delivered while observeIntention is still
        // running reaches the callback before this entry is stored.
        mDisposableMap.put(intentionName, disposable);
    }

    /**
     * Follows the same flow as observeIntention but subscribes by scene key. The observeType
     * "observeSceneKey" lets monitor reports from the two paths be told apart.
     */
    @JSMethod(methodName = "observeSceneKey")
    public void observeSceneKey(final String sceneKey, final MPJSCallBack callBack) {
        AnalysisLog.logInfo(ALITA_TAG, "observeSceneKey, sceneKey: {0}", sceneKey);
        if (TextUtils.isEmpty(sceneKey)) {
            return;
        }
        final Thread targetThread = Thread.currentThread();
        AlitaIntentionManager intentionManager = AlitaIntentionService.getInstance().getAlitaIntentionManger(ALITA_BIZ);
        // This looks up the same map as intention names, so it also disposes an intention
        // subscription registered under an equal string.
        IntentionDisposable disposableOld = mDisposableMap.get(sceneKey);
        if (disposableOld != null) {
            AnalysisLog.logMessage(ALITA_TAG, "observeSceneKey: disposableOld != null");
            disposableOld.dispose();
            mDisposableMap.remove(sceneKey);
        }
        IntentionDisposable disposable = intentionManager.observeSceneKey(sceneKey, new AlitaIntentionObservable.AlitaIntentionObserver() {
            @Override
            public final void onChange(@Nullable AlitaIntention newIntent, @Nullable AlitaIntention oldIntent) {
                Map<String, String> infoMap = androidx.compose.ui.graphics.colorspace.b.b("observeType", "observeSceneKey");
                MachMap machMap = new MachMap();
                if (newIntent != null) {
                    AnalysisLog.logInfo(ALITA_TAG, "observeSceneKey newIntention, name: {0}, sceneId:{1}, sceneKey:{2}", newIntent.getName(), newIntent.getSceneId(), newIntent.getSceneKey());
                    newIntent.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "newIntention", newIntent);
                    infoMap.put("intentionId", "" + newIntent.getIntentionId());
                    infoMap.put("name", newIntent.getName());
                    infoMap.put("sceneId", newIntent.getSceneIdString());
                    infoMap.put("sceneKey", newIntent.getSceneKey());
                }
                if (oldIntent != null) {
                    AnalysisLog.logInfo(ALITA_TAG, "observeSceneKey oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}", oldIntent.getName(), oldIntent.getSceneId(), oldIntent.getSceneKey());
                    oldIntent.toString();
                    AlitaObserveModule.this.convertIntoMachMap(machMap, "oldIntention", oldIntent);
                }
                AlitaObserveModule.this.safeInvokeCallback(targetThread, machMap, callBack);
                MonitorReporter.getInstance().report("SailorAlitaHint", infoMap);
            }
        });
        mDisposableMap.put(sceneKey, disposable);
    }
}
