/*
 * Merges the per-table results of one business load into a JSON object keyed by table name and
 * reports success only when at least one table succeeded.
 */
package com.sankuai.waimai.alita.core.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.base.util.CallbackUtils;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ResultCollector extends TaskListener<String, JSONObject, Exception> {
    public final FeatureCallback callback;

    public ResultCollector(Executor executorService, FeatureCallback callback) {
        super(executorService);
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull HashMap<String, TaskResult<JSONObject, Exception>> result) {
        // Becomes true only after a successful put, so failed entries, null results or empty keys
        // cannot make the load succeed.
        boolean success = false;
        JSONObject resultSet = new JSONObject();
        for (Map.Entry<String, TaskResult<JSONObject, Exception>> entry : result.entrySet()) {
            if (entry == null) {
                continue;
            }

            String key = entry.getKey();
            TaskResult<JSONObject, Exception> taskResult = entry.getValue();
            // Status 2 entries are the only ones merged. Example: {t1: status 2 with {...}, t2:
            // failed} gives success with {"t1": {...}}; if t1 had also failed, the callback gets a
            // failure instead.
            if (taskResult != null && taskResult.status == 2) {
                JSONObject value = taskResult.result;
                if (!TextUtils.isEmpty(key) && value != null) {
                    try {
                        resultSet.put(key, value);
                        success = true;
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

        if (success) {
            CallbackUtils.notifySuccess(callback, resultSet);
        } else {
            CallbackUtils.notifyFailure(callback, new Exception("resultSet is null"));
        }
    }
}
