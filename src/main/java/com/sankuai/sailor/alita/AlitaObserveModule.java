/*
 * Exposes JS-callable methods that subscribe to Alita intention changes, either by intention name
 * or by scene key, and deliver each change to a JS callback. Each change becomes a MachMap holding
 * converted "newIntention" and "oldIntention" entries, and is handed over on the thread that
 * registered. All subscriptions live in one static map shared by names and scene keys, so a name
 * equal to a scene key uses the same slot. Scene-key observers are routed through
 * SceneKeyHintCache, which may wrap them before registration and replay early hints when flushed
 * right afterwards.
 */
package com.sankuai.sailor.alita;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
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
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * DaltaVo module that bridges Alita intention and scene-key observers to JS callbacks, keeping at
 * most one live subscription per name or key.
 */
public class AlitaObserveModule extends MPModule {

    public static final String ALITA_BIZ = "sailor";
    public static final String ALITA_TAG = "SailorAlita";

    /**
     * Static, so it is shared by every module instance; keys are intention names and scene keys
     * alike, and a cancel for either kind disposes whatever is stored under that string.
     */
    private static Map<String, IntentionDisposable> mDisposableMap = new HashMap<>();
    /**
     * Incremented once per scene-key delivery, even when newIntention is null, so trace ids stay
     * distinct when the same intention id is delivered more than once.
     */
    private static volatile Integer mAlitaSceneMatchCount = 0;

    public AlitaObserveModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * 将AlitaIntention对象转换为MachMap对象，key为obj，value为转换结果；转换失败或结果为空时不写入
     * @param obj transform as key
     * @param intention AlitaIntention
     */
    private void convertIntoMachMap(MachMap machMap, String obj, AlitaIntention intention) {
        // Stays null if the conversion throws, which leaves machMap without the obj key.
        MachMap m = null;
        try {
            m = DensityUtils2.toMachMap(intention.getData());
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(ALITA_TAG, e, "{0} convert failed", obj);
        }
        // Empty conversions are dropped, so JS may receive a map missing either key, or an
        // entirely empty map.
        if (m != null && !m.getJavaMap().isEmpty()) {
            machMap.put(obj, m);
        }
    }

    /**
     * 当意图监听回调时：
     * - 若发生在注册监听时的线程，直接同步调用回调。
     * - 若发生在其他线程，通过回调的 JS Handler 抛回该线程调用。
     */
    private void safeInvokeCallback(final Thread jsThread, final MachMap intention, final MPJSCallBack callBack) {
        // A change fired on the registering thread runs the callback before onChange returns. From
        // any other thread it is queued and runs later.
        if (Thread.currentThread() == jsThread) {
            callBack.invoke(intention);
        } else {
            callBack.getJSHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.invoke(intention);
                }
            });
        }
    }

    @JSMethod(methodName = "observeIntention")
    public void observeIntention(String intentionName, final MPJSCallBack callBack) {
        TunnelLogger.logFormattedTagged(ALITA_TAG, "observeIntention, intentionName: {0}", intentionName);

        // Null or empty names register nothing and leave the existing subscription in place.
        if (TextUtils.isEmpty(intentionName)) {
            return;
        }

        // Captured so that safeInvokeCallback can tell whether a later change arrives on this same
        // thread.
        final Thread thread = Thread.currentThread();

        AlitaIntentionManager alitaIntentionManger =
            AlitaIntentionService.getInstance().getAlitaIntentionManger(ALITA_BIZ);
        // The previous subscription under this name is disposed before the new one is created, so
        // the old callback stops receiving changes.
        IntentionDisposable disposableOld = mDisposableMap.get(intentionName);
        if (disposableOld != null) {
            TunnelLogger.logRawTagged(ALITA_TAG, "observeIntention: disposableOld != null");
            disposableOld.dispose();
            mDisposableMap.remove(intentionName);
        }

        IntentionDisposable disposable = alitaIntentionManger.observeIntention(intentionName,
                new AlitaIntentionObservable.AlitaIntentionObserver() {
                    @Override
                    public void onChange(@Nullable AlitaIntention newIntention,
                                         @Nullable AlitaIntention oldIntention) {
                        // A fresh map is built for each change, so the callback never sees entries
                        // left over from an earlier change.
                        MachMap intention = new MachMap();
                        Map<String, String> params = new HashMap<>();
                        params.put("observeType", "observeIntention");

                        if (newIntention != null) {
                            TunnelLogger.logFormattedTagged(ALITA_TAG, "observeIntention newIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                                    newIntention.getName(), newIntention.getSceneId(), newIntention.getSceneKey());
                            newIntention.toString();
                            convertIntoMachMap(intention, "newIntention", newIntention);
                            // Params are filled only from the new intention, so a change with a
                            // null newIntention is reported with observeType alone.
                            params.put("intentionId", newIntention.getIntentionId() + "");
                            params.put("name", newIntention.getName());
                            params.put("sceneId", newIntention.getSceneIdString());
                            params.put("sceneKey", newIntention.getSceneKey());
                        }

                        if (oldIntention != null) {
                            TunnelLogger.logFormattedTagged(ALITA_TAG, "observeIntention oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                                    oldIntention.getName(), oldIntention.getSceneId(), oldIntention.getSceneKey());
                            oldIntention.toString();
                            convertIntoMachMap(intention, "oldIntention", oldIntention);
                        }
                        // The callback is handed off first, and the monitor events follow it.
                        safeInvokeCallback(thread, intention, callBack);

                        // This traffic event carries no params, unlike the scene-key path.
                        TrafficMonitor.getInstance().postEvent("AlitaIntentionHint");
                        MonitorReporter.getInstance().reportEvent("SailorAlitaHint", params);

                    }
                });
        // Stored so that cancelObserveIntention, or a repeat observeIntention for the same name,
        // can dispose this subscription.
        mDisposableMap.put(intentionName, disposable);
    }

    @JSMethod(methodName = "cancelObserveIntention")
    public void cancelObserveIntention(String intentionName) {
        // Unknown or never-observed keys fall through as a no-op.
        IntentionDisposable disposable = mDisposableMap.get(intentionName);

        if (disposable != null) {
            disposable.dispose();
            mDisposableMap.remove(intentionName);
        }
    }


    @JSMethod(methodName = "observeSceneKey")
    public void observeSceneKey(String sceneKey, final MPJSCallBack callBack) {
        TunnelLogger.logFormattedTagged(ALITA_TAG, "observeSceneKey, sceneKey: {0}", sceneKey);

        // Null or empty keys return without touching the map, so nothing is disposed or
        // registered.
        if (TextUtils.isEmpty(sceneKey)) {
            return;
        }

        // 记录注册时的线程，回调时据此决定同步调用还是抛回JS线程
        final Thread thread = Thread.currentThread();

        AlitaIntentionManager alitaIntentionManger =
            AlitaIntentionService.getInstance().getAlitaIntentionManger(ALITA_BIZ);
        // The same replace-then-register order as observeIntention applies, but keyed by the scene
        // key.
        IntentionDisposable disposableOld = mDisposableMap.get(sceneKey);
        if (disposableOld != null) {
            TunnelLogger.logRawTagged(ALITA_TAG, "observeSceneKey: disposableOld != null");
            disposableOld.dispose();
            mDisposableMap.remove(sceneKey);
        }

        // The observer is wrapped in a DedupingObserver only for the cached scene key, and only
        // while the cache is active and replay is enabled. Otherwise the plain observer is
        // registered as it is.
        IntentionDisposable disposable = alitaIntentionManger.observeSceneKey(sceneKey,
                SceneKeyHintCache.attachCachingObserver(sceneKey, new AlitaIntentionObservable.AlitaIntentionObserver() {
                    @Override
                    public void onChange(@Nullable AlitaIntention newIntention,
                                         @Nullable AlitaIntention oldIntention) {
                        deliverSceneKeyChange(thread, callBack, newIntention, oldIntention);
                    }
                }));
        // The disposable is stored before flushing, so it is already cancellable while the replay
        // runs.
        mDisposableMap.put(sceneKey, disposable);
        // Flushing after registration means live changes that arrive in between are recorded by
        // the DedupingObserver and skipped by the replay. Replay runs on this thread, so
        // safeInvokeCallback invokes the callback synchronously for each replayed change. Only the
        // first call for the cached key finds a cache, and later calls return at once.
        SceneKeyHintCache.flushSceneKeyCache(sceneKey);
    }

    /**
     * Hands one scene-key intention change to the JS callback and reports the monitor events.
     * Cached events replayed by {@link SceneKeyHintCache#flushSceneKeyCache} reach this through the
     * same observer, so a replayed event propagates exactly like a live one.
     */
    private void deliverSceneKeyChange(Thread jsThread,
                                       MPJSCallBack callBack,
                                       @Nullable AlitaIntention newIntention,
                                       @Nullable AlitaIntention oldIntention) {
        mAlitaSceneMatchCount++;
        Map<String, String> params = new HashMap<>();
        params.put("observeType", "observeSceneKey");
        MachMap intention = new MachMap();
        if (newIntention != null) {
            // For example, intention id 7 on the third scene-key delivery gives "intention_7_3".
            // The same id is put both into the JS payload and into the monitor params.
            String traceId = "intention_" + newIntention.getIntentionId() + "_" + mAlitaSceneMatchCount;
            intention.put("traceId", traceId);
            TunnelLogger.logFormattedTagged(ALITA_TAG, "observeSceneKey newIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                    newIntention.getName(), newIntention.getSceneId(), newIntention.getSceneKey());

            // Conversion follows traceId, so the payload carries traceId even when the converted
            // map is empty and gets dropped.
            convertIntoMachMap(intention, "newIntention", newIntention);

            params.put("intentionId", newIntention.getIntentionId() + "");
            params.put("name", newIntention.getName());
            params.put("sceneId", newIntention.getSceneIdString());
            params.put("sceneKey", newIntention.getSceneKey());
            params.put("traceId", traceId);
        }
        if (oldIntention != null) {
            TunnelLogger.logFormattedTagged(ALITA_TAG, "observeSceneKey oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}",
                    oldIntention.getName(), oldIntention.getSceneId(), oldIntention.getSceneKey());
            oldIntention.toString();
            convertIntoMachMap(intention, "oldIntention", oldIntention);
        }

        safeInvokeCallback(jsThread, intention, callBack);

        // Unlike the intention path, the traffic event here carries the same params as the monitor
        // report.
        TrafficMonitor.getInstance().postEvent("AlitaSceneKeyHint", params);
        MonitorReporter.getInstance().reportEvent("SailorAlitaHint", params);
    }

    @JSMethod(methodName = "cancelObserveSceneKey")
    public void cancelObserveSceneKey(String sceneKey) {
        // The same shared-map lookup as cancelObserveIntention, so passing an intention name here
        // cancels that intention's subscription.
        IntentionDisposable disposable = mDisposableMap.get(sceneKey);

        if (disposable != null) {
            disposable.dispose();
            mDisposableMap.remove(sceneKey);
        }
    }

}
