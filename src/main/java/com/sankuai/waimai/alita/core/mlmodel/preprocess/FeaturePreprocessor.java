package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Turns a model's feature configs into the feature map its predictor reads; the steps that run
 * on it are the tasks and callbacks of this package.
 */
public final class FeaturePreprocessor {

    /** Told the processed feature map, or why processing failed. */
    public interface PreprocessCallback {
        void onSuccess(@Nullable HashMap map);

        void onFailed(@Nullable Exception e);
    }
}
