/*
 * Takes the raw feature maps for one model bundle, logs and records them, pads them to a whole
 * number of batches, turns them into per-batch input maps through AlitaMLModelFeatureProcessor and
 * hands each map to the bundle's PredictionScheduler. Per-batch outcomes flow through callbacks
 * handed out by a BatchPredictTask, which is given the batch count, batch size, pad count and
 * original feature count. Every path that stops before scheduling commits an availability log with
 * value 0 and ends in resultCallback.onFailed; exceptions thrown while checking or processing
 * reach it through reportFailure.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.bundle.model.BundleInfo2;
import com.sankuai.waimai.alita.core.base.util.AlitaBundleUtil;
import com.sankuai.waimai.alita.core.base.util.ListUtils;
import com.sankuai.waimai.alita.core.dataupload.recorder.FeatureRecorder;
import com.sankuai.waimai.alita.core.mlmodel.operator.exception.OperatorNotFoundException;
import com.sankuai.waimai.alita.core.mlmodel.predictor.exception.TensorParseException;
import com.sankuai.waimai.alita.core.mlmodel.predictor.task.PredictionScheduler;
import com.sankuai.waimai.alita.core.mlmodel.predictor.task.PredictionThreadPool;
import com.sankuai.waimai.alita.core.monitor.IRuntimeMonitor;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.monitor.AlitaMonitorCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Processes the features of a model bundle, schedules a prediction for each batch and
 * reports failures to the result callback.
 */
public final class FeaturePredictTask {

    public final AlitaMLModelFeatureProcessor processor;
    public final BundleInfo2 bundleModel;
    public final FeatureRecorder featureRecorder;
    public final IRuntimeMonitor.PerformanceMonitorTask perfMonitorTask;
    /**
     * Passed on to BatchPredictTask, which hands out the per-batch callbacks; it is not called
     * directly here.
     */
    public final AlitaMLModelFeatureProcessor.PredictionCallbackHolder taskListener;
    public final String modelType;
    public final String interpreterType;
    /**
     * Receives onFailed for every failure detected in this class, whether raised by an exception
     * or by a null processor or scheduler result.
     */
    public final ModelPredictor.Callback resultCallback;

    public FeaturePredictTask(AlitaMLModelFeatureProcessor processor, BundleInfo2 bundleModel, FeatureRecorder featureRecorder, IRuntimeMonitor.PerformanceMonitorTask perfMonitorTask, AlitaMLModelFeatureProcessor.PredictionCallbackHolder taskListener, String modelType, String interpreterType, ModelPredictor.Callback resultCallback) {
        this.processor = processor;
        this.bundleModel = bundleModel;
        this.featureRecorder = featureRecorder;
        this.perfMonitorTask = perfMonitorTask;
        this.taskListener = taskListener;
        this.modelType = modelType;
        this.interpreterType = interpreterType;
        this.resultCallback = resultCallback;
    }

    /**
     * Failure sink for exceptions raised during feature checking or processing. It writes a log
     * line, then a zero-value availability record tagged with the feature error code, then an
     * exception log for the two recognised exception types. A null or other exception skips that
     * exception log but still reaches the callback.
     */
    public final void reportFailure(@Nullable final Exception ex) {
        BundleInfo2 bundleInfo = this.bundleModel;
        AlitaLogger.log("AlitaMLModelEngineManager.startMLProcess(): feature process failed, bundleName = " + bundleInfo.getBundleName() + ", e = " + ListUtils.describe(ex));
        AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaModelInterpretSuccess", 0, AlitaBundleUtil.getMonitorTag(bundleInfo.getBundleName())).errorCode(AlitaMonitorCenter.AlitaMonitorConst.ModelPredict.TAG_VALUE_ERROR_CODE_FAILED_FEATURE).bundleId(bundleInfo.getBundleName()).addTags("model_type", this.modelType).addTags("interpreter_type", this.interpreterType).addTags("bundle_version", bundleInfo.getBundleId()).commit();
        // Operator and tensor failures are told apart by type so each gets its own exception-log
        // name, with a description built from the exception's code or source plus bundle name and
        // version.
        if (ex instanceof OperatorNotFoundException) {
            String description = AlitaMonitorCenter.AlitaExceptionMonitorConst.Preprocess.makeDescription(((OperatorNotFoundException) ex).getCode(), bundleInfo.getBundleName(), bundleInfo.getPaths().getVersion());
            AlitaMonitorCenter.getCenter().getMonitor().exceptionLog("preprocess", "operatorNotFound", description, ex.getMessage());
        } else if (ex instanceof TensorParseException) {
            String description = AlitaMonitorCenter.AlitaExceptionMonitorConst.Preprocess.makeDescription(((TensorParseException) ex).getSource(), bundleInfo.getBundleName(), bundleInfo.getPaths().getVersion());
            AlitaMonitorCenter.getCenter().getMonitor().exceptionLog("preprocess", "featureNotFound", description, ex.getMessage());
        }
        // Called last, so all monitoring is committed before the caller learns of the failure.
        this.resultCallback.onFailed(ex);
    }

    public final void predictFeatures(@Nullable ArrayList originFeatures) {
        IRuntimeMonitor.PerformanceMonitorTask perfTask = this.perfMonitorTask;
        AlitaMLModelFeatureProcessor processor = this.processor;
        HashMap logValues = new HashMap();
        BundleInfo2 bundleInfo = this.bundleModel;
        logValues.put("ml_id", bundleInfo.getBundleName());
        logValues.put("version", bundleInfo.getPaths().getVersion());
        // Logged before padding, so this record holds only the caller's features.
        logValues.put("value", originFeatures);
        AlitaLogger.logData("alita_predict", "predict_feature", logValues);

        // The recorder is filled before the checker runs, so it is set even when the features are
        // rejected. It receives the same list object that is padded in place below.
        this.featureRecorder.setBundleName(bundleInfo.getBundleName());
        this.featureRecorder.setVersion(bundleInfo.getPaths().getVersion());
        this.featureRecorder.setFeatures(originFeatures);
        try {
            FeatureListChecker.check(originFeatures);
            // A non-positive batch size from the input spec falls back to 1, which makes the
            // padding a no-op and gives one feature per batch.
            int batchSize = bundleInfo.getInputSpec().batchShape.batchSize > 0 ? bundleInfo.getInputSpec().batchShape.batchSize : 1;
            ArrayList inputNames = bundleInfo.getInputSpec().inputNames;
            ArrayList outputNames = bundleInfo.getInputSpec().outputNames;
            // Captured before padding so the original feature count can be passed to
            // BatchPredictTask alongside the pad count.
            int size = originFeatures.size();
            processor.getClass();
            int orgTensorNum = 0;
            // Pad the features with copies of the first one up to a multiple of the batch size.
            try {
                if (!originFeatures.isEmpty() && batchSize > 0) {
                    // Example: 5 features with batch size 4 give remainder 1, so 3 copies are
                    // added and the list grows to 8, two full batches. An exact multiple gives
                    // remainder 0 and adds nothing.
                    int size2 = originFeatures.size() % batchSize;
                    if (size2 != 0) {
                        orgTensorNum = batchSize - size2;
                        Map firstFeature = (Map) originFeatures.get(0);
                        // One padding feature is derived from the first map and the same instance
                        // is appended for every pad slot.
                        HashMap paddingFeature = AlitaMLModelFeatureProcessor.createPaddingFeature(firstFeature);
                        for (int i = 0; i < orgTensorNum; i++) {
                            originFeatures.add(paddingFeature);
                        }
                    }
                }
            } catch (Exception e) {
                // If padding throws, the pad count handed on is reset to 0 and processing
                // continues with the list as it stands.
                orgTensorNum = 0;
            }
            List featureList = AlitaMLModelFeatureProcessor.processFeatures(processor, originFeatures, batchSize);
            if (featureList != null) {
                // One entry of featureList is scheduled per batch, so this count tells
                // BatchPredictTask how many callbacks to expect.
                int predictCount = featureList.size();
                perfTask.step("process_feature_end");
                perfTask.step("interpret_start");
                PredictionThreadPool instance = PredictionThreadPool.getInstance();
                // The scheduler is looked up per bundle from the shared thread pool; a null result
                // leads to the failure branch after this block.
                PredictionScheduler schedulerForModel = instance.getModelThread(bundleInfo);

                if (schedulerForModel != null) {
                    TaskListener<Number, Object, Exception> batchProxy = new BatchPredictTask(this, taskListener, predictCount, batchSize, orgTensorNum, size);
                    Iterator it = featureList.iterator();
                    int index = 0;
                    while (it.hasNext()) {
                        Map featureMap = (Map) it.next();
                        // Each batch gets the callback for its position in featureList, which lets
                        // the batch task match results to batches.
                        TaskListener.TaskCallback taskCallback = batchProxy.getCallback(index);
                        schedulerForModel.predict(bundleInfo, featureMap, inputNames, outputNames, new TaskListenerAdapter(taskCallback));
                        index++;
                    }
                    // Scheduling is asynchronous; results and failures arrive later through the
                    // batch callbacks, not through this method.
                    return;
                }
                // No scheduler was available for the bundle, so no prediction is attempted.
                AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaModelInterpretSuccess", 0, AlitaBundleUtil.getMonitorTag(bundleInfo.getBundleName())).errorCode(AlitaMonitorCenter.AlitaMonitorConst.ModelPredict.TAG_VALUE_ERROR_CODE_FAILED_FEATURE).bundleId(bundleInfo.getBundleName()).addTags("model_type", this.modelType).addTags("interpreter_type", this.interpreterType).addTags("bundle_version", bundleInfo.getBundleId()).commit();
                this.resultCallback.onFailed(new Exception("engine count is cannot beyound limit"));
                return;
            }
            // Reached when processFeatures returned null; this path uses the predict error code
            // rather than the feature one.
            AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaModelInterpretSuccess", 0, AlitaBundleUtil.getMonitorTag(bundleInfo.getBundleName())).errorCode(AlitaMonitorCenter.AlitaMonitorConst.ModelPredict.TAG_VALUE_ERROR_CODE_FAILED_PREDICT).bundleId(bundleInfo.getBundleName()).addTags("model_type", this.modelType).addTags("interpreter_type", this.interpreterType).addTags("bundle_version", bundleInfo.getBundleId()).commit();
            this.resultCallback.onFailed(new Exception("engine count is cannot beyound limit"));
        } catch (Exception e) {
            // Any exception from the checker, the spec lookups or feature processing ends here
            // instead of propagating to the caller.
            reportFailure(e);
        }
    }
}
