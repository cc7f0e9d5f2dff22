/*
 * Merges per-business results into one JSON object and always reports success, even when no
 * business succeeded.
 */
package com.sankuai.waimai.alita.core.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.base.util.CallbackUtils;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskResult;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class QueryResultCollector extends TaskListener<String, JSONObject, Exception> {
    public final FeatureCallback callback;

    public QueryResultCollector(ScheduledExecutorService executorService, FeatureCallback callback) {
        super(executorService);
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull HashMap<String, TaskResult<JSONObject, Exception>> result) {
        JSONObject resultSet = new JSONObject();
        for (Map.Entry<String, TaskResult<JSONObject, Exception>> entry : result.entrySet()) {
            if (entry == null) {
                continue;
            }

            String key = entry.getKey();
            TaskResult<JSONObject, Exception> taskResult = entry.getValue();
            if (taskResult != null && taskResult.status == 2) {
                JSONObject value = taskResult.result;
                if (!TextUtils.isEmpty(key) && value != null) {
                    try {
                        // An entry whose put throws is skipped, and the remaining entries are
                        // still merged.
                        resultSet.put(key, value);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }
        // The merged result is logged under "query" before the caller is notified.
        Map<String, String> logInfo = new HashMap<>();
        logInfo.put("value", resultSet.toString());
        AlitaLogger.info("query", logInfo);
        CallbackUtils.notifySuccess(callback, resultSet);
    }
}
