/*
 * Gathers per-feature results, keyed by feature name, into one map and reports it to a preprocess
 * callback. The TaskListener base is built on the ML worker scheduler. onComplete keeps each entry
 * that has a non-empty name and a non-null result list. The callback then gets success with the
 * kept map, or failure when nothing was kept, posted to a separate executor.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class FeatureMapCollector extends
    TaskListener<String, List<Number>, Exception> {

    public final FeaturePreprocessor preprocessor;
    /**
     * Executor on which the callback is notified, separate from the worker scheduler given to the
     * base class.
     */
    public final Executor executor;
    public final FeaturePreprocessor.PreprocessCallback callback;

    public FeatureMapCollector(FeaturePreprocessor preprocessor, ScheduledExecutorService mlworker,
        Executor executor, FeaturePreprocessor.PreprocessCallback callback) {
        super(mlworker);

        this.preprocessor = preprocessor;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onComplete(@NonNull HashMap map) {
        final HashMap res = new HashMap();
        // Set as soon as one list is kept; a single good feature is enough for success, and failed
        // features simply drop out of the map.
        boolean succ = false;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            TaskResult result = (TaskResult) entry.getValue();
            if (TextUtils.isEmpty(key) || result == null) {
                continue;
            }
            // A null list means that feature's task produced nothing, so the feature is omitted.
            List value = (List) result.result;
            if (value != null) {
                res.put(key, value);
                succ = true;
            }
        }
        if (succ) {
            executor.execute(new SuccessNotifyTask(callback, res));
        } else {
            executor.execute(new FailureNotifyTask(callback, new Exception("result is empty")));
        }
    }
}
