package com.sankuai.waimai.alita.core.mlmodel.predictor.task;

import com.sankuai.waimai.alita.core.mlmodel.predictor.base.BasePredictor;

/**
 * Told once a predictor has been created for a bundle, or why it could not be.
 */
public interface PredictorLoadCallback {
    void notifyLoaded(BasePredictor predictor);

    void notifyFailed(Exception e);
}
