/*
 * Lets Ksi callers subscribe to Alita intention changes on the sailor intention manager, either by
 * intention name or by scene key. Each subscription's disposable is kept in one static map keyed
 * by that name or scene key. Subscribing again disposes the previous observer first, and a cancel
 * call disposes the observer and removes its entry. When an observed intention changes, the
 * observer turns the new and old intentions into maps. It then dispatches them as an
 * onSailorAlitaHint event through the subscribing context and reports a monitor event.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.api.common.utils.JsonBundleConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionManager;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.intention.IntentionDisposable;

import java.util.HashMap;

public class SLAlitaApi implements IKsiApi {
    /**
     * Shared by every instance and by both kinds of subscription. Intention names and scene keys
     * use the same key space, so equal strings refer to the same slot, and either kind of cancel
     * can dispose it.
     */
    public final static HashMap<String, IntentionDisposable> intentionObservers = new HashMap<>();

    @KsiApiMethod(name = "observeIntention", request = HashMap.class, scope = "ksi.default")
    public void observeIntention(HashMap<String, Object> args, KsiApiContext context) {
        // The intentionName key must be present. A present but null or empty value gets past this
        // check and is rejected by the empty check below with its own message.
        if (!args.isEmpty() && args.containsKey("intentionName")) {
            // 以intentionName为key建立观察，变化时通过回调事件通知
            String intentionName = (String) args.get("intentionName");
            TunnelLogger.logFormattedTagged("SailorAlita", "observeIntention, intentionName: {0}", intentionName);

            if (TextUtils.isEmpty(intentionName)) {
                context.onError("intentionName is empty", KsiErrorCode.ofKind2(29999));
                return;
            }
            Thread.currentThread();

            AlitaIntentionService alitaIntentionService = AlitaIntentionService.getInstance();
            AlitaIntentionManager alitaIntentionManger = alitaIntentionService.getAlitaIntentionManger("sailor");

            // Disposing and removing the previous disposable before registering a new one keeps at
            // most one live observer per name, so repeated calls do not stack up callbacks.
            IntentionDisposable disposableOld = SLAlitaApi.intentionObservers.get(intentionName);
            if (disposableOld != null) {
                TunnelLogger.logRawTagged("SailorAlita", "observeIntention: disposableOld != null");
                disposableOld.dispose();
                SLAlitaApi.intentionObservers.remove(intentionName);
            }
            // The observer captures this call's context, so later change events go to whichever
            // caller subscribed most recently under this name.
            IntentionDisposable disposable = alitaIntentionManger.observeIntention(intentionName, new AlitaIntentionObservable.AlitaIntentionObserver() {
                @Override
                public void onChange(@Nullable AlitaIntention alitaIntentionNew, @Nullable AlitaIntention alitaIntentionOld) {
                    // result gets newIntention and oldIntention only for intentions that are
                    // non-null and convert to a non-empty map. The monitor event fields describe
                    // only the new intention.
                    HashMap<String, Object> result = new HashMap<>();
                    HashMap<String, Object> sailorAlitaEvent = androidx.compose.ui.graphics.colorspace.b.b("observeType", "observeIntention");

                    if (alitaIntentionNew != null) {
                        TunnelLogger.logFormattedTagged("SailorAlita", "observeIntention newIntention, name: {0}, sceneId:{1}, sceneKey:{2}", alitaIntentionNew.getName(), alitaIntentionNew.getSceneId(), alitaIntentionNew.getSceneKey());
                        putIntention(SLAlitaApi.this, result, "newIntention", alitaIntentionNew);
                        sailorAlitaEvent.put("intentionId", alitaIntentionNew.getIntentionId() + "");
                        sailorAlitaEvent.put("name", alitaIntentionNew.getName());
                        sailorAlitaEvent.put("sceneId", alitaIntentionNew.getSceneIdText());
                        sailorAlitaEvent.put("sceneKey", alitaIntentionNew.getSceneKey());
                    }
                    if (alitaIntentionOld != null) {
                        TunnelLogger.logFormattedTagged("SailorAlita", "observeIntention oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}", alitaIntentionOld.getName(), alitaIntentionOld.getSceneId(), alitaIntentionOld.getSceneKey());
                        putIntention(SLAlitaApi.this, result, "oldIntention", alitaIntentionOld);
                    }

                    // The event is dispatched under the name onSailorAlitaHint in the ksi.default
                    // scope, which matches the callback method declared at the end of this class.
                    context.j().dispatch(result, "ksi.default", "onSailorAlitaHint");
                    // This observer reports under SailorAlitaHint, while the scene-key observer
                    // reports under onSailorAlitaHint.
                    MonitorReporter.getInstance().reportEvent("SailorAlitaHint", sailorAlitaEvent);
                }
            });
            // Stored after registration so that a later cancel, or a repeat observe with the same
            // name, can dispose it.
            SLAlitaApi.intentionObservers.put(intentionName, disposable);

            context.onSuccess(null);
        } else {
            context.onError("params is empty", KsiErrorCode.ofKind2(29999));
        }
    }

    /**
     * Converts an intention to a map through its JSON form and stores it under intentionKey. A
     * conversion exception is logged and leaves result unchanged, and a null or empty map is also
     * left out, so listeners must treat both keys as optional.
     */
    public static void putIntention(SLAlitaApi api, HashMap<String, Object> result, String intentionKey, AlitaIntention intention) {
        HashMap<String, Object> intentionHashMap = null;
        try {
            intentionHashMap = JsonBundleConverter.toHashMap(intention.toJson());
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("SailorAlita", e, "{0} convert failed", intentionKey);
        }
        if (intentionHashMap != null && !intentionHashMap.isEmpty()) {
            result.put(intentionKey, intentionHashMap);
        }
    }

    @KsiApiMethod(name = "cancelObserveIntention", request = HashMap.class, scope = "ksi.default")
    public void cancelObserveIntention(HashMap<String, Object> args, KsiApiContext context) {
        // Cancelling a name that has no stored observer changes nothing; otherwise the observer is
        // disposed and its entry removed.
        if (!args.isEmpty() && args.containsKey("intentionName")) {
            String intentionName = (String) args.get("intentionName");

            if (TextUtils.isEmpty(intentionName)) {
                context.onError("intentionName is empty", KsiErrorCode.ofKind2(29999));
                return;
            }

            IntentionDisposable disposableOld = SLAlitaApi.intentionObservers.get(intentionName);
            if (disposableOld != null) {
                disposableOld.dispose();
                SLAlitaApi.intentionObservers.remove(intentionName);
            }
        } else {
            context.onError("params is empty", KsiErrorCode.ofKind2(29999));
        }
    }

    @KsiApiMethod(name = "observeSceneKey", request = HashMap.class, scope = "ksi.default")
    public void observeSceneKey(HashMap<String, Object> args, KsiApiContext context) {
        if (!args.isEmpty() && args.containsKey("sceneKey")) {
            String sceneKey = (String) args.get("sceneKey");
            TunnelLogger.logFormattedTagged("SailorAlita", "observeSceneKey, sceneKey: {0}", sceneKey);

            if (TextUtils.isEmpty(sceneKey)) {
                context.onError("sceneKey is empty", KsiErrorCode.ofKind2(29999));
                return;
            }

            AlitaIntentionService alitaIntentionService = AlitaIntentionService.getInstance();
            AlitaIntentionManager alitaIntentionManger = alitaIntentionService.getAlitaIntentionManger("sailor");

            // Follows the same replace-on-resubscribe rule as observeIntention, keyed here by
            // scene key in the shared map.
            IntentionDisposable disposableOld = SLAlitaApi.intentionObservers.get(sceneKey);
            if (disposableOld != null) {
                TunnelLogger.logRawTagged("SailorAlita", "observeSceneKey: disposableOld != null");
                disposableOld.dispose();
                SLAlitaApi.intentionObservers.remove(sceneKey);
            }

            // Change handling mirrors observeIntention and differs only in the observeType value
            // and the monitor event name.
            IntentionDisposable disposable = alitaIntentionManger.observeSceneKey(sceneKey, new AlitaIntentionObservable.AlitaIntentionObserver() {
                @Override
                public void onChange(@Nullable AlitaIntention alitaIntentionNew, @Nullable AlitaIntention alitaIntentionOld) {
                    HashMap<String, Object> sailorAlitaEvent = androidx.compose.ui.graphics.colorspace.b.b("observeType", "observeSceneKey");
                    HashMap<String, Object> result = new HashMap<>();

                    if (alitaIntentionNew != null) {
                        TunnelLogger.logFormattedTagged("SailorAlita", "observeSceneKey newIntention, name: {0}, sceneId:{1}, sceneKey:{2}", alitaIntentionNew.getName(), alitaIntentionNew.getSceneId(), alitaIntentionNew.getSceneKey());
                        putIntention(SLAlitaApi.this, result, "newIntention", alitaIntentionNew);
                        sailorAlitaEvent.put("intentionId", alitaIntentionNew.getIntentionId() + "");
                        sailorAlitaEvent.put("name", alitaIntentionNew.getName());
                        sailorAlitaEvent.put("sceneId", alitaIntentionNew.getSceneIdText());
                        sailorAlitaEvent.put("sceneKey", alitaIntentionNew.getSceneKey());
                    }
                    if (alitaIntentionOld != null) {
                        TunnelLogger.logFormattedTagged("SailorAlita", "observeSceneKey oldIntention, name: {0}, sceneId:{1}, sceneKey:{2}", alitaIntentionOld.getName(), alitaIntentionOld.getSceneId(), alitaIntentionOld.getSceneKey());
                        putIntention(SLAlitaApi.this, result, "oldIntention", alitaIntentionOld);
                    }

                    context.j().dispatch(result, "ksi.default", "onSailorAlitaHint");
                    MonitorReporter.getInstance().reportEvent("onSailorAlitaHint", sailorAlitaEvent);
                }
            });
            // Kept so that cancelObserveSceneKey, or a repeat observe of this scene key, can
            // dispose it later.
            SLAlitaApi.intentionObservers.put(sceneKey, disposable);

            context.onSuccess(null);
        } else {
            context.onError("params is empty", KsiErrorCode.ofKind2(29999));
        }
    }

    @KsiApiMethod(name = "cancelObserveSceneKey", request = HashMap.class, scope = "ksi.default")
    public void cancelObserveSceneKey(HashMap<String, Object> args, KsiApiContext context) {
        if (!args.isEmpty() && args.containsKey("sceneKey")) {
            String sceneKey = (String) args.get("sceneKey");

            if (TextUtils.isEmpty(sceneKey)) {
                context.onError("sceneKey is empty", KsiErrorCode.ofKind2(29999));
                return;
            }

            // A scene key with no stored observer is a no-op; otherwise the observer is disposed
            // and its entry removed.
            IntentionDisposable disposableOld = SLAlitaApi.intentionObservers.get(sceneKey);
            if (disposableOld != null) {
                disposableOld.dispose();
                SLAlitaApi.intentionObservers.remove(sceneKey);
            }
        } else {
            context.onError("params is empty", KsiErrorCode.ofKind2(29999));
        }
    }

    /**
     * Declares onSailorAlitaHint as a callback in ksi.default with a HashMap payload; both
     * observers dispatch their events under this name, and the method body does no work.
     */
    @KsiApiMethod(name = "onSailorAlitaHint", isCallback = true, response = HashMap.class, scope = "ksi.default")
    public void onSailorAlitaHint(KsiApiContext context) {

    }
}
