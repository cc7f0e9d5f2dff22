/*
 * Entry point of batched preprocessing, run as a Runnable. With a non-empty config list, it
 * fetches the features those configs need on the high-priority executor into a fresh map, and
 * BatchFeatureCallback handles the outcome. A null or empty list fails the prediction at once
 * without fetching anything.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.dataupload.record.UploadRecorder;
import com.sankuai.waimai.alita.core.mlmodel.predictor.BasePredictor.PredictionCallbackHolder;
import com.sankuai.waimai.alita.core.mlmodel.predictor.FeaturePredictTask;
import com.sankuai.waimai.alita.core.utils.AsyncUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class PreprocessTask implements Runnable {

    public final FeaturePreprocessor preprocessor;
    // 预处理结果回调。
    public final PredictionCallbackHolder callback;
    // 前置配置。
    public final ArrayList configs;
    // 上报器。
    public final UploadRecorder uploader;
    // 预测任务。
    public final FeaturePredictTask predictor;

    public PreprocessTask(FeaturePreprocessor preprocessor, PredictionCallbackHolder callback, ArrayList configs,
        UploadRecorder uploader, FeaturePredictTask predictor) {
        this.preprocessor = preprocessor;
        this.callback = callback;
        this.configs = configs;
        this.uploader = uploader;
        this.predictor = predictor;
    }

    /**
     * 获取特征并开始预处理。
     */
    @Override
    public void run() {
        if (configs != null && !configs.isEmpty()) {
            // A new map per run keeps features from separate runs apart, since later stages fill
            // and share this instance.
            HashMap features = new HashMap();
            FeaturePreprocessor.fetchFeatures(AsyncUtil.getHighPriorityExecutor(), configs,
                new BatchFeatureCallback(preprocessor, features, uploader, callback, configs, predictor));
        } else {
            FeaturePreprocessor.notifyFailure(callback, predictor, new Exception("config list is empty"));
        }
    }
}
