/*
 * Gives the ANR reporter the business name knb and a map that tags each stall with the open page's
 * URL set id and trace id.
 */
package com.meituan.android.knb.common.metricx;

import androidx.annotation.NonNull;

import com.meituan.metrics.laggy.anr.AnrInfoProvider;

import java.util.HashMap;
import java.util.Map;

 public final class KnbAnrInfoProvider implements AnrInfoProvider {
    public final String urlSetId;
    public final String traceId;

    public KnbAnrInfoProvider(String urlSetId, String traceId) {
        // Null ids are stored as empty strings, so provideAnrInfo never puts a null value into its
        // map.
        this.urlSetId = urlSetId != null ? urlSetId : "";
        this.traceId = traceId != null ? traceId : "";
    }

    @NonNull
    @Override
    public String bizName() {
        return "knb";
    }

    @NonNull
    @Override
    public Map<String, String> provideAnrInfo() {
        // A new map is built on each call, always with the same two keys.
        HashMap<String, String> customMap = new HashMap<>();
        // 根据实际的业务属性，添加关键的信息字段，如果有多个，可以按照 "keyName":"keyValue" 形式添加
        // 请注意不要添加重复的 key
        customMap.put("knb_urlSetId", urlSetId);
        customMap.put("knb_traceId", traceId);
        return customMap;
    }
}
