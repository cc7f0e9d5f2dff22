package com.sankuai.waimai.alita.core.mlmodel.predictor.xgb;

import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictorManager;
import com.sankuai.waimai.alita.core.mlmodel.predictor.base.BasePredictor;

/**
 * The runtime of "alita-js" models (tree models evaluated by the bundle's script on the alita JS
 * engine). The JS engine is not part of this build, so every model it is asked to load fails
 * with an exception to the callback.
 */
public final class XgbPredictor implements PredictorManager.ModelRuntime {

    @Override
    public String getModelType() {
        return "alita-js";
    }

    @Override
    public void createPredictor(String bundleId, String modelPath, PredictorManager.CreateCallback callback) {
        callback.onCreateFailed(new UnsupportedOperationException("alita js engine is not available, bundle = " + bundleId));
    }

    /**
     * A model loaded on the JS engine; result is the engine's answer to the load, "" after a
     * failed one.
     */
    public static final class XgbRequest extends BasePredictor {
        public String result;

        public XgbRequest(String bundleId) {
            super(bundleId);
        }
    }
}
