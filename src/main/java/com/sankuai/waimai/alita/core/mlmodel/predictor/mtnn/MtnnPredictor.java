package com.sankuai.waimai.alita.core.mlmodel.predictor.mtnn;

import android.app.Application;

import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictorManager;

/**
 * Stands in for the runtime of "mtnn" models, the native neural network library, which this
 * build does not hold: every model it is asked to load fails with an exception to the callback,
 * so the bundle counts as not predictable.
 */
public final class MtnnPredictor implements PredictorManager.ModelRuntime {
    public final Application application;

    public MtnnPredictor(Application application) {
        this.application = application;
    }

    @Override
    public String getModelType() {
        return "mtnn";
    }

    @Override
    public void createPredictor(String bundleId, String modelPath, PredictorManager.CreateCallback callback) {
        callback.onCreateFailed(new UnsupportedOperationException("mtnn runtime is not available, bundle = " + bundleId));
    }
}
