/*
 * Shared helpers for merging parameter maps and for sending a RaptorLog to the logging SDK.
 */
package com.meituan.android.raptor.linker;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RaptorUtils {
    /**
     * 将 extras 中的 Map 依次 Merge 到 params
     * @param params 目标参数
     * @param extras 自定义参数列表
     * @return  Merged Map
     */
    public static Map mergeMaps(HashMap params, List extras) {
        // A null list returns a new empty map and leaves params untouched. Otherwise params itself
        // is changed and returned: later maps overwrite earlier keys and null entries are skipped.
        if (extras == null) {
            return new HashMap();
        }
        for (Object obj : extras) {
            Map eachMap = (Map) obj;
            if (eachMap == null) {
                continue;
            }
            params.putAll(eachMap);
        }
        return params;
    }

    /**
     * 通用的日志上报方法
     */
    public static void reportLog(RaptorLog log) {
        // Both tag and category are required. The category becomes the report channel, and the
        // log's value and optional map are attached to the report.
        if (TextUtils.isEmpty(log.getTag()) || TextUtils.isEmpty(log.getCategory())) {
            return;
        }
        // 上报
        Log.Builder builder = new Log.Builder("content")
                .tag(log.getTag())
                .reportChannel(log.getCategory())
                .lv4LocalStatus(true)
                .newLogStatus(true)
                .value(log.getValue());

        if (log.getOptional() != null) {
            builder.optional(log.getOptional());
        }

        Babel.logRT(builder.build());
    }
}
