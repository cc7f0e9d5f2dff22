package com.meituan.android.common.aidata.entity;

import com.meituan.android.common.aidata.cache.result.ResultRow;

import java.util.List;
import java.util.Map;

/**
 * The rows AIData answers for each feature asked for, under the feature's name.
 */
public class FeatureResult {
    private final Map<String, List<ResultRow>> data;

    public FeatureResult(Map<String, List<ResultRow>> data) {
        this.data = data;
    }

    public Map<String, List<ResultRow>> getData() {
        return data;
    }
}
