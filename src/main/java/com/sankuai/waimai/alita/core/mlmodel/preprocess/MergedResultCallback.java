/*
 * Reports one batch element's processed features to its TaskListener slot. Before reporting, it
 * merges them with the results of the unbucketed pass.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

import java.util.HashMap;

/**
 * 分桶特征合并结果回调。
 */
public final class MergedResultCallback implements FeaturePreprocessor.PreprocessCallback {

    public final HashMap features;
    public final TaskListener.TaskCallback callback;

    public MergedResultCallback(HashMap features, TaskListener.TaskCallback callback) {
        this.features = features;
        this.callback = callback;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        callback.fail();
    }

    @Override
    public void onSuccess(@Nullable HashMap map) {
        // 合并结果。
        final HashMap batchResult = new HashMap();
        batchResult.putAll(map);
        // The unbucketed results are added last, so they win on a shared key. Example: map {a=1}
        // and features {a=2} give {a=2}.
        batchResult.putAll(features);
        // deliver result.
        callback.succeed(batchResult);
    }
}
