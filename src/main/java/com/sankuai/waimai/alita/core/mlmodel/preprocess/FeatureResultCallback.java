/*
 * Handles the fetched features for a single, non-batched prediction. The fetched JSON is merged
 * into the shared features map and recorded, and all configs are then processed in one pass with
 * index -1. The PredictionCallbackHolder serves as the executor for both the failure task and the
 * processing call. The PredictionContext is passed as the processing callback. Unlike the batched
 * path, the recorder is not cleared here and the config lists are not recorded.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.dataupload.record.UploadRecorder;
import com.sankuai.waimai.alita.core.feature.FeatureCallback;
import com.sankuai.waimai.alita.core.mlmodel.predictor.BasePredictor.PredictionCallbackHolder;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictionContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 单组特征获取结果回调。
 */
public final class FeatureResultCallback implements FeatureCallback {

    public final FeaturePreprocessor preprocessor;
    public final HashMap features;
    public final UploadRecorder uploader;
    public final PredictionCallbackHolder callback;
    public final ArrayList configs;
    public final PredictionContext predictor;

    public FeatureResultCallback(FeaturePreprocessor preprocessor, HashMap features, UploadRecorder uploader,
        PredictionCallbackHolder callback, ArrayList configs, PredictionContext predictor) {
        this.preprocessor = preprocessor;
        this.features = features;
        this.uploader = uploader;
        this.callback = callback;
        this.configs = configs;
        this.predictor = predictor;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        // The failure is wrapped for the prediction context and run through the callback holder
        // rather than on the current thread.
        callback.execute(new FailureNotifyTask(predictor, e));
    }

    @Override
    public void onSuccess(@Nullable JSONObject data) {
        final HashMap features = this.features;
        // 填充特征。
        FeaturePreprocessor.fillFeatures(preprocessor, features, data);
        // Only the raw features are recorded here, before any processing.
        uploader.recordFeatures(features);
        // 处理特征。
        preprocessor.processFeatures(callback, features, this.configs, -1, predictor);
    }
}
