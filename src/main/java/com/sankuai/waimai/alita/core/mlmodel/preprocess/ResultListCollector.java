/*
 * Collects the per-index feature maps of a batch into a list ordered by element index and passes
 * that list to the predictor. onComplete gets the TaskListener results keyed by index. The list is
 * sized to the number of entries, and each non-null map is placed at its index. The finished list
 * goes to a PredictionResultTask run through the batch's callback holder; if no index produced a
 * map, the prediction fails instead.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ResultListCollector extends TaskListener<Number, Map<String, List<Number>>, Exception> {

    public final BatchResultCallback batchContext;

    public ResultListCollector(BatchResultCallback batchContext,
        ScheduledExecutorService executor) {
        super(executor);
        this.batchContext = batchContext;
    }

    @Override
    public void onComplete(@NonNull HashMap map) {
        // Slots start as null, so an index whose pass failed stays null. Example: three entries
        // where index 1 failed give [m0, null, m2].
        final ArrayList results = new ArrayList(
            Collections.nCopies(map.size(), null));
        boolean succ = false;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry == null) {
                continue;
            }
            Number idx = (Number) entry.getKey();
            TaskResult result = (TaskResult) entry.getValue();
            if (idx == null || result == null) {
                continue;
            }
            int i = idx.intValue();
            Map res = (Map) result.result;
            // Indices outside the list, or entries without a map, are skipped and leave their slot
            // null.
            if (i >= 0 && i < results.size() && res != null) {
                results.set(i, res);
                succ = true;
            }
        }
        if (succ) {
            batchContext.callback.execute(new PredictionResultTask(batchContext.predictor, results));
        } else {
            FeaturePreprocessor.notifyFailure(batchContext.callback, batchContext.predictor, new Exception("result is empty"));
        }
    }
}
