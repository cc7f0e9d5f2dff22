package com.sankuai.waimai.alita.core.mlmodel.predictor;

import com.sankuai.waimai.alita.core.mlmodel.predictor.base.BasePredictor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The model runtimes the app registers at start, one for each model type that a bundle's model
 * config names ("alita-js", "mtnn"). A later runtime of the same type replaces the earlier.
 */
public final class PredictorManager {
    private static final PredictorManager INSTANCE = new PredictorManager();

    private final Map<String, ModelRuntime> runtimes = new ConcurrentHashMap<>();

    private PredictorManager() {
    }

    public static PredictorManager getInstance() {
        return INSTANCE;
    }

    public void register(ModelRuntime runtime) {
        runtimes.put(runtime.getModelType(), runtime);
    }

    /**
     * The runtime of the model type, or null when none is registered.
     */
    public ModelRuntime getRuntime(String modelType) {
        return modelType == null ? null : runtimes.get(modelType);
    }

    /**
     * Runs the models of one type.
     */
    public interface ModelRuntime {
        String getModelType();

        /**
         * Loads the bundle's model; the predictor or the failure goes to the callback.
         */
        void createPredictor(String bundleId, String modelPath, CreateCallback callback);
    }

    public interface CreateCallback {
        void onCreateSucceeded(BasePredictor predictor);

        void onCreateFailed(Exception e);
    }
}
