/*
 * Prediction buffer that swaps the store's HashMap for an insertion-ordered LinkedHashMap capped
 * at 1024 entries.
 */
package com.sankuai.waimai.alita.core.dataupload;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AlitaModelPredictDataBuffer extends KeyValueStore<String, AlitaModelPredictData> {

    public Map<String, AlitaModelPredictData> cache;

    @NonNull
    @Override
    public final Map<String, AlitaModelPredictData> getMap() {
        if (cache == null) {
            cache = new LinkedHashMap<String, AlitaModelPredictData>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, AlitaModelPredictData> eldest) {
                    // Checked after each insertion: putting a 1025th key makes size 1025, so the
                    // oldest inserted entry is evicted.
                    return size() > 1024;
                }
            };
        }
        return cache;
    }
}
