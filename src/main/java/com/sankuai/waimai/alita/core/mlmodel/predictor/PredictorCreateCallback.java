/*
 * Receives the outcome of creating a predictor for a bundle, logs it, and forwards it to a
 * PredictorLoadCallback by submitting a runnable to the supplied executor. The executor chooses
 * the thread that runs the load callback. Failure is forwarded through a TaskRunnable that carries
 * the exception, and success through a PredictorSuccessRunnable that carries the predictor.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.recce.offline.TaskRunnable;
import com.sankuai.waimai.alita.bundle.model.BundleInfo2;
import com.sankuai.waimai.alita.core.base.util.ListUtils;
import com.sankuai.waimai.alita.core.mlmodel.predictor.base.BasePredictor;
import com.sankuai.waimai.alita.core.mlmodel.predictor.task.PredictorLoadCallback;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.concurrent.Executor;

/**
 * Callback for predictor creation; forwards the result to the load callback on the given executor.
 */
public final class PredictorCreateCallback {

    public final AlitaModelPredictorManager manager;
    public final BundleInfo2 bundleModel;
    /**
     * Decides where the load callback runs; neither creation callback calls predictorTask
     * directly.
     */
    public final Executor executor;
    public final PredictorLoadCallback predictorTask;

    public PredictorCreateCallback(AlitaModelPredictorManager manager, BundleInfo2 bundleModel, Executor executor, PredictorLoadCallback predictorTask) {
        this.manager = manager;
        this.bundleModel = bundleModel;
        this.executor = executor;
        this.predictorTask = predictorTask;
    }

    /**
     * The log line works with a null bundle, printing "null" for the name. The exception, which
     * may itself be null, is passed unchanged to the TaskRunnable for predictorTask.
     */
    public final void onCreateFailed(@Nullable final Exception ex) {
        StringBuilder append = new StringBuilder().append("AlitaModelPredictorManager.createPredictor(): failed, bundle = ");
        this.manager.getClass();
        BundleInfo2 bundleInfo = this.bundleModel;
        String bundleName = bundleInfo == null ? "null" : bundleInfo.getBundleName();
        AlitaLogger.log(append.append(bundleName).append(", e = ").append(ListUtils.describe(ex)).toString());
        PredictorLoadCallback predictorLoadCallback = this.predictorTask;
        // The runnable gets the load callback, the exception and the constant 3, and runs on the
        // executor rather than the calling thread.
        TaskRunnable taskRunnable = new TaskRunnable(predictorLoadCallback, ex, 3);
        this.executor.execute(taskRunnable);
    }

    /**
     * Mirrors the failure path: logs the bundle name (or "null"), then queues notification of the
     * new predictor on the executor.
     */
    public final void onCreateSucceeded(@NonNull final BasePredictor basePredictor) {
        StringBuilder append = new StringBuilder().append("AlitaModelPredictorManager.createPredictor(): success, bundle = ");
        this.manager.getClass();
        BundleInfo2 bundleInfo = this.bundleModel;
        String bundleName = bundleInfo == null ? "null" : bundleInfo.getBundleName();
        AlitaLogger.log(append.append(bundleName).toString());
        PredictorLoadCallback predictorLoadCallback = this.predictorTask;
        PredictorSuccessRunnable predictorSuccessRunnable = new PredictorSuccessRunnable(predictorLoadCallback, basePredictor);
        this.executor.execute(predictorSuccessRunnable);
    }
}
