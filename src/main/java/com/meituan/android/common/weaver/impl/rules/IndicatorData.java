/*
 * Holds the result of one indicator computation: its start and end events, the value, a tag map,
 * JSON detail and a custom link map. Callers can keep adding tags and detail until
 * setConsumed(true), after which the add methods ignore input. setConsumed also writes the time
 * spent attaching data into the tags. Mutating methods and getTags are synchronized on the
 * instance, so additions do not interleave.
 */
package com.meituan.android.common.weaver.impl.rules;

import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 保存一次指标计算的起止事件、tags(extra) 及 detail 数据，
 * 在 consumed 之前可以继续追加 detail 与 tags。
 */

    public class IndicatorData {
    public static final int INVALID_TRACE_VALUE = -1;

    private WeaverEvent start;
    private WeaverEvent end;
    private Map<String, Object> extra;
    private JSONObject detail;
    private long value;
    private boolean consumed = false; // 是否已被消费，消费后不再追加数据
    /**
     * Zero means unset; setConsumed records a cost only when this is positive.
     */
    private long attachDataStartTime;
    Map<String, Object> customLinkMap;

    public IndicatorData(WeaverEvent start, WeaverEvent end, Map<String, Object> extra, JSONObject detail,
            long value, Map<String, Object> customLinkMap) {
        this.start = start;
        this.end = end;
        this.extra = extra;
        this.detail = detail;
        this.value = value;
        this.customLinkMap = customLinkMap;
    }

    public synchronized void addBizDetails(Map<String, Object> bizDetails) {
        if (detail == null) {
            return;
        }
        // optJSONObject gives null when the section is missing or not an object, and addDetails
        // then does nothing, so only existing sections grow.
        JSONObject bizDetailJson = detail.optJSONObject("ffp_biz_step");
        addDetails(bizDetailJson, bizDetails);
    }

    public synchronized void addContainerDetails(Map<String, Object> containerDetails) {
        if (detail == null) {
            return;
        }
        JSONObject containerDetailJson = detail.optJSONObject("ffp_container_step");
        addDetails(containerDetailJson, containerDetails);
    }

    /**
     * Null or empty maps, entries with an empty key or a null value, and keys already holding a
     * JSONObject are skipped. Every other entry goes to FFPUtil.safePut.
     */
    public synchronized void addDetails(JSONObject jsonObject, Map<String, Object> details) {
        if (consumed) {
            return;
        }
        if (jsonObject == null || details == null || details.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : details.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            //已存在的 JSONObject 子节点不覆盖
            if (jsonObject.optJSONObject(key) != null) {
                continue;
            }
            FFPUtil.safePut(jsonObject, key, value);
        }
    }

    public synchronized void addSdkDetails(Map<String, Object> sdkDetails) {
        if (detail == null) {
            return;
        }
        JSONObject sdkDetailJson = detail.optJSONObject("ffp_sdk_step");
        addDetails(sdkDetailJson, sdkDetails);
    }

    public synchronized void addTags(Map<String, Object> tags) {
        if (consumed) {
            return;
        }
        if (tags == null || tags.isEmpty()) {
            return;
        }

        // 只追加尚不存在的 key
        for (Map.Entry<String, Object> stringObjectEntry : tags.entrySet()) {
            // Keys already present keep their first value: extra {a:1} plus tags {a:2, b:3} gives
            // {a:1, b:3}.
            if (extra.containsKey(stringObjectEntry.getKey())) {
                continue;
            }
            extra.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
        }
    }

    public Map<String, Object> getCustomLinkMap() {
        return this.customLinkMap;
    }

    /**
     * Returns an empty string when detail is null or serializing it throws.
     */
    public String getDetail() {
        String realDetail = "";
        try {
            if (detail != null) {
                realDetail = detail.toString();
            }
        } catch (Throwable ignored) {
            Logger.getLogger().d("catch IndicatorData.getDetail ");
        }
        return realDetail;
    }

    public WeaverEvent getEnd() {
        return this.end;
    }

    public WeaverEvent getStart() {
        return this.start;
    }

    /**
     * Returns the live map, so later addTags and setConsumed changes show through.
     */
    public synchronized Map<String, Object> getTags() {
        return extra;
    }

    public long getValue() {
        return this.value;
    }

    public synchronized void setAttachDataStartTime(long attachDataStartTime) {
        this.attachDataStartTime = attachDataStartTime;
    }

    /**
     * The cost is written straight into extra whatever the flag value. For example, a start time
     * of 1000 and a clock of 1250 store 250.
     */
    public synchronized void setConsumed(boolean consumed) {
        this.consumed = consumed;
        if (attachDataStartTime > 0L) {
            long cost = System.currentTimeMillis() - attachDataStartTime;
            extra.put("ffp_attach_data_cost", cost);
        }
    }

    /**
     * Not synchronized; sends the start event and the current detail object to the tracer.
     */
    public void traceDetail() {
        Weaver.getTracer().traceDetail(start, detail);
    }
}
