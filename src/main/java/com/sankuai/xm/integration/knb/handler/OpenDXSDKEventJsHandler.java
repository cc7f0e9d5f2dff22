package com.sankuai.xm.integration.knb.handler;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.monitor.MonitorReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * "dxsdk.openDXSDKEvent": the page's log lines (type "log": data.type debug, info, warn or error
 * with data.text) and reports (type "report": data.type "magic", data.subType names the report,
 * data.data its key/value items) reach the SDK's log and monitor. Another level or report type
 * is only logged and answers success, as the first commit's ImMsiHandlers does; "upload" fails
 * (the build has no log upload).
 */
public class OpenDXSDKEventJsHandler extends BaseJsHandler {
    private static final String TAG = "IMKNB";

    @Override
    public void exec() {
        String type = jsBean().argsJson.optString("type", "");
        JSONObject data = jsBean().argsJson.optJSONObject("data");
        if (TextUtils.isEmpty(type) || data == null) {
            jsCallbackError(-1, "param error");
            return;
        }
        if ("log".equals(type)) {
            log(data);
        } else if ("report".equals(type)) {
            report(data);
        } else {
            jsCallbackError(-1, "not found type:" + type);
        }
    }

    private void log(JSONObject data) {
        String level = data.optString("type", "");
        String text = data.optString("text", "");
        if ("debug".equals(level)) {
            Log.d(TAG, text);
        } else if ("info".equals(level)) {
            Log.i(TAG, text);
        } else if ("warn".equals(level)) {
            Log.w(TAG, text);
        } else if ("error".equals(level)) {
            Log.e(TAG, text);
        } else if (TextUtils.isEmpty(level) || "upload".equals(level)) {
            jsCallbackError(-1, TextUtils.isEmpty(level) ? "param error" : "not found type:" + level);
            return;
        } else {
            MssUtil.error("not found type:" + level);
        }
        jsCallback();
    }

    private void report(JSONObject data) {
        String type = data.optString("type", "");
        String subType = data.optString("subType", "");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
            jsCallbackError(-1, "param error");
            return;
        }
        JSONArray items = data.optJSONArray("data");
        if (!"magic".equals(type)) {
            MssUtil.error("not found type:" + type);
        } else if (items != null) {
            HashMap<String, Object> values = new HashMap<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    values.put(item.optString("key"), item.optString("value"));
                }
            }
            MonitorReporter.report(subType, values);
        }
        jsCallback();
    }
}
