package com.sankuai.waimai.alita.core.mlmodel.predictor;

import androidx.annotation.Nullable;

/**
 * Told the outcome of one model prediction: the model's output, or why it failed.
 */
public interface PredictCallback {
    void onSuccess(@Nullable Object result);

    void onFailed(@Nullable Exception e);
}
