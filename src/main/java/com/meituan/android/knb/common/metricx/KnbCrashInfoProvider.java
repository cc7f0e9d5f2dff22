/*
 * Attaches the page's URL set id and trace id to crash reports under the same two keys the ANR
 * provider uses, so both report kinds carry matching tags.
 */
package com.meituan.android.knb.common.metricx;

import java.util.HashMap;
import java.util.Map;

/**
 * Knb Crash信息实现器
 *
 */
public final class KnbCrashInfoProvider implements com.meituan.crashreporter.CrashInfoProvider {

    public final String urlSetId;
    public final String traceId;

    public KnbCrashInfoProvider(String urlSetId, String traceId) {
        // Nulls become empty strings, which keeps every value in the crash map non-null.
        this.urlSetId = urlSetId != null ? urlSetId : "";
        this.traceId = traceId != null ? traceId : "";
    }

    @Override
    public Map<String, Object> getCrashInfo(String uuidString, boolean isBackgroundExit) {
        HashMap<String, Object> customMap = new HashMap<>();
        // 根据实际的业务属性，添加关键的信息字段，如果有多个，可以按照 "keyName":"keyValue" 形式添加
        // 请注意不要添加重复的 key
        customMap.put("knb_urlSetId", urlSetId);
        customMap.put("knb_traceId", traceId);
        return customMap;
    }
}
