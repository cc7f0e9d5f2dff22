/*
 * Connects a JavaScript operator script to an OperatorCallback in two stages. An instance is the
 * JsEngine listener for the first stage, which the logs call script loading; its success hands
 * over a task key. That key is run through the shared JsEngineManager with the stored JSON
 * arguments, and an anonymous second listener receives the run result. The result's string value
 * is parsed as a JSON object whose "data" array becomes the success list. Load failures, empty
 * keys, run failures and parse problems all reach the callback through
 * OperatorCallbackUtil.notifyFailureSafe.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator.producer.js;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.engine.JsEngine;
import com.sankuai.waimai.alita.core.engine.JsEngineManager;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.mlmodel.operator.OperatorCallback;
import com.sankuai.waimai.alita.core.mlmodel.operator.util.OperatorCallbackUtil;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsOperatorProducer implements JsEngine {
    public final JSONObject args;
    public final OperatorCallback callback;
    public final JsScript script;

    /**
     * Only stores the script, arguments and callback; the work begins when the engine calls
     * onSuccess or onFailed on this instance.
     */
    public JsOperatorProducer(JsScript jsScript, JSONObject jSONObject, final OperatorCallback operatorCallback) {
        this.script = jsScript;
        this.args = jSONObject;
        this.callback = operatorCallback;
    }

    @Override // com.sankuai.waimai.alita.core.engine.JsEngine
    public final void onSuccess(@Nullable final String str, @Nullable AlitaJSValue alitaJSValue) {
        JsOperatorProducer jsOperatorProducer = JsOperatorProducer.this;
        final JsScript jsScript = jsOperatorProducer.script;
        StringBuilder sb = new StringBuilder("AlitaJSOperatorProducer.operate.loadScript.onSuccess(): loadScript success : bundle = ");
        sb.append(jsScript.bundle.getName());
        sb.append(", taskKey = ");
        sb.append(str);
        AlitaLogger.info(sb.toString());
        // TextUtils.isEmpty is true for both null and "", so a missing task key goes to the outer
        // onFailed, is logged as a load failure, and no task is run.
        if (TextUtils.isEmpty(str)) {
            onFailed(new Exception("taskKey is empty"));
            return;
        }
        // The arguments object is the only entry in the argument list passed to runTask.
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = jsOperatorProducer.args;
        arrayList.add(jSONObject);
        StringBuilder m = new StringBuilder("AlitaJSOperatorProducer.operate(): runTask : bundle = ");
        m.append(jsScript.bundle.getName());
        m.append(", taskKey = ");
        m.append(str);
        m.append(", arg[0] = ");
        m.append(arrayList.get(0).toString());
        AlitaLogger.info(m.toString());
        // Inside this listener, calls to onFailed resolve to its own method, so parse problems are
        // logged as run failures; the taskKey in that failure log is the first-stage str, not
        // str2.
        JsEngineManager.getInstance().runTask(str, arrayList, new JsEngine() {
            @Override // com.sankuai.waimai.alita.core.engine.JsEngine
            public final void onSuccess(@Nullable String str2, @Nullable AlitaJSValue alitaJSValue2) {
                StringBuilder sb2 = new StringBuilder("AlitaJSOperatorProducer.operate.runTask.onSuccess(): runTask success : bundle = ");
                JsOperatorProducer jsOperatorProducer2 = JsOperatorProducer.this;
                sb2.append(jsOperatorProducer2.script.bundle.getName());
                sb2.append(", taskKey = ");
                sb2.append(str2);
                sb2.append(", result = ");
                sb2.append(alitaJSValue2.stringValue());
                AlitaLogger.info(sb2.toString());
                try {
                    // The result must parse as a JSON object, and optJSONArray yields null when
                    // "data" is absent or not an array. Example: {"data":[1,"x"]} gives [1, "x"];
                    // {"data":[]} gives an empty list and still succeeds; {"rows":[1]} fails with
                    // "result list is empty"; plain text throws and fails with "result is not json
                    // array".
                    JSONArray optJSONArray = new JSONObject(alitaJSValue2.stringValue()).optJSONArray("data");
                    ArrayList arrayList2 = null;
                    if (optJSONArray != null) {
                        ArrayList arrayList3 = new ArrayList();
                        int length = optJSONArray.length();
                        // Elements are copied as the raw values org.json holds, so numbers,
                        // strings and nested JSONObject or JSONArray values pass through
                        // unconverted.
                        for (int i = 0; i < length; i++) {
                            arrayList3.add(optJSONArray.get(i));
                        }
                        arrayList2 = arrayList3;
                    }
                    if (arrayList2 != null) {
                        OperatorCallbackUtil.notifySuccessSafe(jsOperatorProducer2.callback, arrayList2);
                    } else {
                        onFailed(new Exception("result list is empty"));
                    }
                } catch (Exception unused) {
                    onFailed(new Exception("result is not json array"));
                }
            }

            @Override // com.sankuai.waimai.alita.core.engine.JsEngine
            public final void onFailed(@Nullable Exception exc) {
                StringBuilder sb2 = new StringBuilder("AlitaJSOperatorProducer.operate.runTask.onFailed(): runTask failed : bundle = ");
                JsOperatorProducer jsOperatorProducer2 = JsOperatorProducer.this;
                sb2.append(jsOperatorProducer2.script.bundle.getName());
                sb2.append(", taskKey = ");
                sb2.append(str);
                sb2.append(", e = ");
                sb2.append(exc.toString());
                AlitaLogger.info(sb2.toString());
                // A run-stage failure is forwarded to the producer's callback with the engine's
                // exception unchanged.
                OperatorCallbackUtil.notifyFailureSafe(jsOperatorProducer2.callback, exc);
            }
        });
    }

    @Override // com.sankuai.waimai.alita.core.engine.JsEngine
    public final void onFailed(@Nullable Exception exc) {
        StringBuilder sb = new StringBuilder("AlitaJSOperatorProducer.operate.loadScript.onFailed(): loadScript failed : bundle = ");
        sb.append(this.script.bundle.getName());
        sb.append(", e = ");
        sb.append(exc.toString());
        AlitaLogger.info(sb.toString());
        OperatorCallbackUtil.notifyFailureSafe(this.callback, exc);
    }
}
