/*
 * Converts one event JSON object into a monitor record: string fields nm, val_cid and val_bid,
 * plus val_lab parsed into a label map, go to the shared MonitorManager2 with a chosen key.
 */
package com.sankuai.sailor.baseadapter.aop;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.MonitorManager2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 解析埋点 JSON 并上报给监控管理器 */
public final class MonitorEventReporter {
    public static final MonitorManager2 monitor = MonitorManager2.getInstance();

    public static void reportEvent(JSONObject data) {
        String key = "";
        try {

            Map<String, Object> labels = new HashMap<>();
            // Absent fields become empty strings.
            String eventName = data.has("nm") ? data.getString("nm") : "";
            String eventKey = data.has("val_cid") ? data.getString("val_cid") : "";
            String bid = data.has("val_bid") ? data.getString("val_bid") : "";
            if (data.has("val_lab")) {
                JSONObject jsonObject = data.getJSONObject("val_lab");
                // Gson reads val_lab through MapTypeToken; by Gson's default, numeric labels come
                // back as Double.
                labels = jsonObject == null ? new HashMap<String, Object>()
                        : new Gson().fromJson(
                                jsonObject.toString(),
                                new MapTypeToken().getType());
            }

            // 优先使用 val_bid，缺省时退回 val_cid
            if (!TextUtils.isEmpty(bid)) {
                key = bid;
            } else {
                key = eventKey;
            }

            // Example: val_bid "b1", val_cid "c1" records key "b1"; without val_bid, key and
            // eventKey are both "c1".
            monitor.recordEvent(eventName, eventKey, key, labels);
        } catch (Exception e) {
            // Null data, a non-object val_lab or any other failure is logged and nothing is
            // recorded.
            TunnelLogger.logFormattedThrowable("MonitorManager_Event:", "", e);
        }
    }
}
