/*
 * Receives the fetched feature data for a batched prediction and starts preprocessing. The JSON is
 * merged into the shared features map and recorded. Each non-null config is then sorted into one
 * of two lists: configs without a bucket go to the single list, and bucketed configs whose value
 * is a JSONArray go to the batch list. All such arrays must have the same non-zero length. The
 * single configs are processed first, and BatchResultCallback then runs the batch list once per
 * array element. Failures reach the prediction callback through FeaturePreprocessor.notifyFailure.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.dataupload.record.UploadRecorder;
import com.sankuai.waimai.alita.core.feature.FeatureCallback;
import com.sankuai.waimai.alita.core.mlmodel.predictor.FeaturePredictTask;
import com.sankuai.waimai.alita.core.mlmodel.predictor.BasePredictor.PredictionCallbackHolder;
import com.sankuai.waimai.alita.core.utils.AsyncUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchFeatureCallback implements FeatureCallback {

    public final FeaturePreprocessor preprocessor;
    /**
     * Shared features map: filled from the fetched JSON here, and the same map instance is passed
     * to every later processing stage.
     */
    public final HashMap features;
    public final UploadRecorder uploader;
    public final PredictionCallbackHolder callback;
    public final ArrayList configs;
    public final FeaturePredictTask predictor;

    public BatchFeatureCallback(FeaturePreprocessor preprocessor, HashMap features, UploadRecorder uploader,
        PredictionCallbackHolder callback, ArrayList configs, FeaturePredictTask predictor) {
        this.preprocessor = preprocessor;
        this.features = features;
        this.uploader = uploader;
        this.callback = callback;
        this.configs = configs;
        this.predictor = predictor;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        FeaturePreprocessor.notifyFailure(callback, predictor, e);
    }

    @Override
    public void onSuccess(@Nullable JSONObject data) {
        final HashMap features = this.features;
        // 填充特征。
        FeaturePreprocessor.fillFeatures(preprocessor, features, data);
        // 上报原始特征。
        uploader.clear();
        uploader.recordFeatures(features);
        // 选出分桶的特征。
        int len = 0;
        final ArrayList single = new ArrayList();
        final ArrayList batch = new ArrayList();
        for (Iterator<AlitaMLFeatureProcessConfig> iterator = configs.iterator(); iterator.hasNext(); ) {
            AlitaMLFeatureProcessConfig cfg = iterator.next();
            // Null configs are dropped from both lists, so they are neither recorded nor
            // processed.
            if (cfg == null) {
                continue;
            }
            if (!cfg.hasBucket()) {
                // 筛选不分桶的特征。
                single.add(cfg);
                continue;
            }
            // The value is looked up in the features map using the config.
            Object obj = FeaturePreprocessor.extractValue(features, cfg);
            // A bucketed config whose value is not a JSONArray, such as null, is left out of both
            // lists.
            if (!(obj instanceof JSONArray)) {
                // 跳过非数组的分桶特征。
                continue;
            }
            JSONArray value = (JSONArray) obj;
            int size = value.length();
            // An empty array fails the whole prediction at once; by this point only the raw
            // features have been recorded.
            if (size <= 0) {
                // earlier abort for illegal bucket feature.
                FeaturePreprocessor.notifyFailure(callback, predictor,
                    new Exception("batch length is not same"));
                return;
            }
            // The first array found sets the length that every later bucketed array must match.
            if (len == 0) {
                len = size;
            } else if (size != len) {
                // batch length mismatch!
                FeaturePreprocessor.notifyFailure(callback, predictor,
                    new Exception("batch length is not same"));
                return;
            }
            batch.add(cfg);
        }
        // 上报。
        uploader.recordConfigs(single);
        uploader.recordBatchConfigs(batch);

        // 不分桶特征处理。
        preprocessor.processFeatures(AsyncUtil.getHighPriorityExecutor(), features, single, -1,
            new BatchResultCallback(preprocessor, callback, predictor, len, features, batch));
    }
}
