/*
 * Wraps a single notifyLoaded call so a created predictor can be delivered to its load callback on
 * whichever executor runs this runnable.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor;

import com.sankuai.waimai.alita.core.mlmodel.predictor.base.BasePredictor;
import com.sankuai.waimai.alita.core.mlmodel.predictor.task.PredictorLoadCallback;

/**
 * Runnable notifying the load callback of a created predictor.
 */
public final class PredictorSuccessRunnable implements Runnable {

    public final PredictorLoadCallback predictorTask;
    public final BasePredictor predictor;

    public PredictorSuccessRunnable(PredictorLoadCallback predictorTask, BasePredictor predictor) {
        this.predictorTask = predictorTask;
        this.predictor = predictor;
    }

    @Override
    public final void run() {
        // Hands over the predictor captured at construction, once per run.
        this.predictorTask.notifyLoaded(this.predictor);
    }
}
