/*
 * Reads one message object with parse, then derives from it the touch mode, the first alert
 * module's template id, expiry and retry state, and a map of monitoring fields. Fields absent in
 * the JSON fall back to 0, null or an empty list, and the getters turn missing show info into 0 or
 * an empty string.
 */
package com.sankuai.waimai.touchmatrix.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One touch message, as the push channel or a local sender hands it over: msg_type 1 is shown,
 * 2 only switches the touch channels. msg_body holds the biz, touch mode and the alert modules.
 */
public class TMatrixMessage {
    /**
     * canRetry allows a retry while retryCount is 0, 1 or 2.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public enum MsgSource {
        REMOTE, LOCAL
    }

    public String messageId;
    public int type;
    public int eventType;
    public long triggerTime;
    public long intervalTime;
    /**
     * End of validity in milliseconds; 0 means the message does not expire.
     */
    public long expire;
    public int priority;
    public TMatrixShowInfo showInfo;
    /**
     * parse never sets this, so a parsed message counts as REMOTE unless it is changed.
     */
    public MsgSource msgSource = MsgSource.REMOTE;
    public int retryCount;
    public String rawData;

    public void parse(JSONObject json) {
        // Kept whole so getExtraInfo can report exactly what arrived.
        rawData = json.toString();
        type = json.optInt("msg_type");
        // With a null fallback a missing msg_id gives null rather than an empty string; biz below
        // does the same.
        messageId = json.optString("msg_id", null);
        eventType = json.optInt("event_type");
        triggerTime = json.optLong("trigger_time");
        intervalTime = json.optLong("interval_time");
        expire = json.optLong("expire");
        priority = json.optInt("priority");
        JSONObject body = json.optJSONObject("msg_body");
        // Without msg_body, showInfo is not created, and getTouchModel and getTemplateId fall back
        // to 0 and an empty string.
        if (body != null) {
            showInfo = new TMatrixShowInfo();
            showInfo.bizId = body.optString("biz", null);
            showInfo.touchMode = body.optInt("touch_mode");
            showInfo.businessData = AlertInfo.parse(body.optJSONObject("business_data"));
            showInfo.pageIds = new ArrayList<>();
            JSONObject condition = body.optJSONObject("condition");
            JSONArray pages = condition == null ? null : condition.optJSONArray("page_list");
            // The null check sits in the loop condition, so a missing condition or page_list
            // leaves pageIds empty.
            for (int i = 0; pages != null && i < pages.length(); i++) {
                JSONObject page = pages.optJSONObject(i);
                if (page != null && page.has("page_id")) {
                    showInfo.pageIds.add(page.optString("page_id"));
                }
            }
        }
    }

    public int getTouchModel() {
        return showInfo == null ? 0 : showInfo.touchMode;
    }

    /**
     * The first module's template id, or "" when the message has none.
     */
    public String getTemplateId() {
        AlertInfo.Module module = firstModule();
        return module == null || module.templateId == null ? "" : module.templateId;
    }

    public boolean isExpired() {
        // Example: with expire 5000 a clock of 5001 is expired and exactly 5000 is not; 0 or a
        // negative value never expires.
        return expire > 0 && System.currentTimeMillis() > expire;
    }

    public boolean canRetry() {
        return retryCount < MAX_RETRY_COUNT && !isExpired();
    }

    /**
     * The message as received, for failure reports.
     */
    public String getExtraInfo() {
        return rawData == null ? "" : rawData;
    }

    public Map<String, Object> getMonitorExtras() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("template_id", getTemplateId());
        extras.put("msg_source", msgSource.name());
        extras.put("event_type", eventType);
        extras.put("retry_count", retryCount);
        return extras;
    }

    private AlertInfo.Module firstModule() {
        if (showInfo == null || showInfo.businessData == null || showInfo.businessData.modules == null
                || showInfo.businessData.modules.isEmpty()) {
            return null;
        }
        return showInfo.businessData.modules.get(0);
    }
}
