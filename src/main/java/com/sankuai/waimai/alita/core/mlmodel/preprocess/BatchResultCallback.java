/*
 * Runs the bucketed configs once per batch element after the unbucketed configs have produced
 * their result map. For each index from 0 to count-1, it takes a per-index callback from one
 * shared ResultListCollector. It then processes the bucketed configs for that index on the
 * high-priority executor. MergedResultCallback joins the unbucketed results into each element's
 * map before reporting to the collector.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.mlmodel.predictor.FeaturePredictTask;
import com.sankuai.waimai.alita.core.mlmodel.predictor.BasePredictor.PredictionCallbackHolder;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;
import com.sankuai.waimai.alita.core.utils.AsyncUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 不分桶特征处理结果回调，随后逐条处理分桶特征。
 */
public final class BatchResultCallback implements FeaturePreprocessor.PreprocessCallback {

    public final FeaturePreprocessor preprocessor;
    public final PredictionCallbackHolder callback;
    public final FeaturePredictTask predictor;
    /**
     * Common length of the bucketed arrays, and so the number of passes.
     */
    public final int count;
    public final HashMap features;
    public final ArrayList configs;

    public BatchResultCallback(FeaturePreprocessor preprocessor, PredictionCallbackHolder callback,
        FeaturePredictTask predictor, int count, HashMap features, ArrayList configs) {
        this.preprocessor = preprocessor;
        this.callback = callback;
        this.predictor = predictor;
        this.count = count;
        this.features = features;
        this.configs = configs;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        // A failure of the unbucketed pass ends the prediction before any bucketed pass starts.
        FeaturePreprocessor.notifyFailure(callback, predictor, e);
    }

    @Override
    public void onSuccess(@Nullable HashMap map) {
        // The map received here holds the unbucketed results and is shared by every pass below;
        // each pass merges it into its own new map.
        final ScheduledExecutorService exec = AsyncUtil.getHighPriorityExecutor();
        // One collector serves every pass, and getCallback is given the pass index, so each result
        // is filed under its element index.
        final ResultListCollector listener = new ResultListCollector(
            this, exec);
        // 逐条处理分桶特征。
        for (int i = 0; i < count; i++) {
            // 向监听器注册。
            TaskListener.TaskCallback callback = listener.getCallback(i);
            // 提交任务。
            preprocessor.processFeatures(AsyncUtil.getHighPriorityExecutor(), features, configs,
                i, new MergedResultCallback(map, callback));
        }
    }
}
