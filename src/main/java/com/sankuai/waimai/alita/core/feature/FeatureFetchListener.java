/*
 * Converts an AIData feature answer into JSON and reports it to the owning fetch task's callback;
 * a null result or a null data map counts as failure.
 */
package com.sankuai.waimai.alita.core.feature;

import androidx.annotation.Nullable;

import com.meituan.android.common.aidata.cache.result.ResultRow;
import com.meituan.android.common.aidata.entity.FeatureResult;
import com.meituan.android.common.aidata.feature.IFeatureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class FeatureFetchListener implements IFeatureListener {
    public final FeatureFetchTask task;

    public FeatureFetchListener(FeatureFetchTask task) {
        this.task = task;
    }

    @Override
    public final void onFailed(@Nullable Exception e) {
        task.callback.fail();
    }

    @Override
    public final void onSuccess(@Nullable FeatureResult featureResult) {
        if (featureResult == null) {
            Exception exception = new Exception("featureResult is null");
            task.callback.fail();
            return;
        }
        Map<String, List<ResultRow>> map = featureResult.getData();
        if (map == null) {
            Exception exception = new Exception("featureResult is null");
            task.callback.fail();
            return;
        }
        // each feature maps to the JSON form of its result rows
        Map<String, Object> featureData = new HashMap<>();
        for (Map.Entry<String, List<ResultRow>> entry : map.entrySet()) {
            String feature = entry.getKey();
            List<ResultRow> rows = entry.getValue();
            ArrayList<Object> rowList = new ArrayList<>();
            // A null or empty row list still yields an empty array, so every feature key appears.
            // Example: {f1: [r1, r2], f2: null} becomes {"f1": [r1 as JSON, r2 as JSON], "f2":
            // []}.
            if (rows != null && rows.size() > 0) {
                for (ResultRow row : rows) {
                    rowList.add(row.toJSONObject());
                }
            }
            featureData.put(feature, rowList);
        }
        // The JSONObject constructor wraps each row list as a JSON array, and the whole object is
        // passed to succeed as this table's single result.
        JSONObject jsonObject = new JSONObject(featureData);
        task.callback.succeed(jsonObject);
    }
}
