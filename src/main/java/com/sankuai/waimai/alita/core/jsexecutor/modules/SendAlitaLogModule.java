/*
 * Serves the "sendAlitaLog" JS bridge call. It validates a JSON argument that holds bizName,
 * level, type and details, then builds an AlitaLog tagged "alita_js" and reports it through
 * AlitaLogger. After reporting, it answers the JS callback with an empty success value. Validation
 * failures and exceptions go back to the callback as errors instead. When bizName is absent, it is
 * looked up from the bundle of the EngineSession registered under the task key.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.base.util.AlitaBundleUtil;
import com.sankuai.waimai.alita.core.engine.EngineManager;
import com.sankuai.waimai.alita.core.engine.EngineSession;
import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;
import com.sankuai.waimai.alita.core.jsexecutor.task.BundleInfo2;
import com.sankuai.waimai.alita.core.utils.AlitaLog;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.core.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public final class SendAlitaLogModule extends JsModule {
    @Override
    public final String getModuleName() {
        return "sendAlitaLog";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsCallback2 jsCallback2) {
        Map map;
        // The parameters are copied into locals. As the log message below shows, str is the task
        // key, str2 the JSON arguments and str3 the callback id.
        String str5 = str2;
        String str6 = str;
        String str7 = str3;
        JsCallback2 jsCallback22 = jsCallback2;
        if (!TextUtils.isEmpty(str5)) {
            try {
                JSONObject jSONObject = new JSONObject(str5);
                String optString = jSONObject.optString("bizName");
                String optString2 = jSONObject.optString("level");
                String optString3 = jSONObject.optString("type");
                JSONObject optJSONObject = jSONObject.optJSONObject("details");
                // A log needs either a type or a non-empty details object, so an argument such as
                // {"level":"info"} on its own is rejected.
                if (TextUtils.isEmpty(optString3) && (optJSONObject == null || optJSONObject.length() == 0)) {
                    JsModule.callbackError(jsCallback22, str7, "无效的日志信息：type 和 detail 不可同时为空");
                    return;
                }
                // Without an explicit bizName, derive it from the bundle of the running task
                if (TextUtils.isEmpty(optString)) {
                    EngineSession d = EngineManager.getInstance().getSession(str6);
                    // A missing session or bundle passes an empty bundle id to getBizName. If that
                    // still yields no name, the next check fails.
                    BundleInfo2 a = d != null ? d.getBundleInfo() : null;
                    optString = AlitaBundleUtil.getBizName(a != null ? a.getBundleId() : "", "");
                }
                if (TextUtils.isEmpty(optString)) {
                    JsModule.callbackError(jsCallback22, str7, "bizName 为空, 且无法根据 Bundle 推断 bizName");
                    return;
                }
                // Empty or missing details become an empty map. Otherwise the JSON object is
                // converted to a Map through its string form.
                if (optJSONObject == null || optJSONObject.length() == 0) {
                    map = Collections.emptyMap();
                } else {
                    map = JsonUtils.toMap(optJSONObject.toString());
                }
                AlitaLog.Builder builder = new AlitaLog.Builder();
                builder.setTag("alita_js");
                builder.setBizName(optString);
                // c starts at -1 (char 65535), which means no known level. Each hash case confirms
                // its match with equals, because different strings can share a hash code.
                char c = 65535;
                switch (optString2.hashCode()) {
                    case 3237038:
                        if (optString2.equals("info")) {
                            c = 3;
                            break;
                        }
                        break;
                    case 95458899:
                        if (optString2.equals("debug")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 96784904:
                        if (optString2.equals("error")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 351107458:
                        if (optString2.equals("verbose")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                // Unknown or missing levels are logged as INFO
                AlitaLog.LogLevel level;
                // "info" sets c to 3, which has no case of its own. It reaches default and gets
                // the same INFO level as an unmatched level.
                switch (c) {
                    case 0:
                        level = AlitaLog.LogLevel.VERBOSE;
                        break;
                    case 1:
                        level = AlitaLog.LogLevel.DEBUG;
                        break;
                    case 2:
                        level = AlitaLog.LogLevel.ERROR;
                        break;
                    default:
                        level = AlitaLog.LogLevel.INFO;
                        break;
                }
                builder.setLevel(level);
                builder.setType(optString3);
                builder.setDetails(map);
                // Added after setDetails, so the task key and callback id sit alongside the
                // details supplied by the JS side.
                builder.addDetail("message", "JsBridge sendAlitaLog.success: taskKey = " + str6 + ", callbackId = " + str7);
                AlitaLogger.report(builder.build());
                // The success answer carries an empty string as its data.
                callbackSuccess(str6, jsCallback22, str7, "");
            } catch (Exception e) {
                JsModule.callbackError(jsCallback22, str7, e.getMessage());
            }
        } else {
            JsModule.callbackError(jsCallback22, str7, "args is empty");
        }
    }
}
