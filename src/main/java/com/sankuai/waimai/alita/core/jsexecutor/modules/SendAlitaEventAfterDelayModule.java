/*
 * Bridge module that schedules an Alita event to be sent later for the bundle behind a JS task. It
 * finds the engine session by task key, resolves the bundle id from the session's bundle info,
 * parses the "event" object from the JSON args and clamps the "delay" field. It then queues a task
 * on the task's JsEnvironment and reports success at once. A missing session, bundle info, bundle
 * id or parsable event ends in the failure callback.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.base.util.AlitaBundleUtil;
import com.sankuai.waimai.alita.core.engine.EngineManager;
import com.sankuai.waimai.alita.core.engine.EngineSession;
import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.event.facade.EventJsonParser;
import com.sankuai.waimai.alita.core.jsexecutor.JsEnvironment;
import com.sankuai.waimai.alita.core.jsexecutor.task.BundleInfo2;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import com.google.mlkit.common.sdkinternal.y;

import org.json.JSONObject;

public final class SendAlitaEventAfterDelayModule extends JsModule {

    @Override
    public final String getName() {
        return "sendAlitaEventAfterDelay";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsEnvironment.JsCallback2 jsCallback2) {
        AlitaLogger.log("JsBridge sendAlitaEventAfterDelay: taskKey = " + str + ", callbackId = " + str3 + ", args = " + str2);
        EngineSession engineSession = EngineManager.getInstance().getSession(str);
        if (engineSession != null) {
            BundleInfo2 a2 = engineSession.getBundleInfo();
            if (a2 == null) {
                AlitaLogger.log("JsBridge sendAlitaEventAfterDelay.failed: taskKey = " + str + ", callbackId = " + str3 + ", e  = JSEngine or bundleContext not found");
                JsModule.callbackFailed(jsCallback2, str3, "JSEngine or bundleContext not found");
                return;
            }
            // An empty resolved id skips to the failure callback at the end.
            String b = AlitaBundleUtil.resolveBundleId(a2.getBundleId(), "");
            if (!TextUtils.isEmpty(b)) {
                // The parsed event is kept in a one-element array, the form the queued task takes.
                AlitaEvent[] alitaEventArr = new AlitaEvent[1];
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(str2);
                    // A missing "event" key makes optJSONObject return null, so toString throws
                    // and is caught below, leaving the slot null.
                    alitaEventArr[0] = EventJsonParser.of(jSONObject.optJSONObject("event").toString()).parse();
                } catch (Exception e) {
                    AlitaLogger.log("JsBridge sendAlitaEventAfterDelay.success: taskKey = " + str + ", callbackId = " + str3 + ", e = " + e.getMessage());
                }
                if (alitaEventArr[0] != null) {
                    long j = 0;
                    if (jSONObject != null) {
                        // An absent or negative delay becomes zero: {"delay": -200} gives 0, and
                        // {"delay": 1500} gives 1500.
                        j = Math.max(jSONObject.optLong("delay", 0L), 0L);
                    }
                    ((JsEnvironment) getEngineHandle(str)).executeDelayed(new y(b, alitaEventArr, 1), j);
                    String str4 = "JsBridge sendAlitaEventAfterDelay.success: taskKey = " + str + ", callbackId = " + str3 + ", result  = ";
                    AlitaLogger.log(str4);
                    // Success is reported as soon as the task is queued, before the event is sent,
                    // with an empty result.
                    callbackSuccess(str, jsCallback2, str3, "");
                    return;
                }
            }
        }
        AlitaLogger.log("JsBridge sendAlitaEventAfterDelay.failed: taskKey = " + str + ", callbackId = " + str3 + ", e  = JSEngine or bundleContext not found");
        JsModule.callbackFailed(jsCallback2, str3, "JSEngine or bundleContext not found");
    }
}
