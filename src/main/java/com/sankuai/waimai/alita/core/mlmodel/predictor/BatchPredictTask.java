/*
 * Turns a batched feature prediction back into one result per input. onComplete reads each batch
 * index from 0 to rowCount - 1. It splits every successful JSONObject result into one JSONObject
 * per input by slicing its array values, then appends these in batch order to a single JSONArray.
 * If the total differs from inputSize, or any step throws, it logs, records a failed availability
 * metric and calls the request's resultCallback.onFailed. Otherwise it records success, closes the
 * request's performance monitor and passes the array to onSuccess.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.bundle.model.BundleInfo2;
import com.sankuai.waimai.alita.core.base.util.AlitaBundleUtil;
import com.sankuai.waimai.alita.core.base.util.ListUtils;
import com.sankuai.waimai.alita.core.monitor.IRuntimeMonitor;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.monitor.AlitaMonitorCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 分批特征预估
 */
public final class BatchPredictTask extends TaskListener<Number, Object, Exception> {

    /**
     * 预测请求
     */
    public final FeaturePredictTask request;

    /**
     * 批次个数
     */
    public final int rowCount;

    /**
     * 每批个数
     */
    public final int chunkSize;

    /**
     * 最后一批比每批少的个数
     */
    public final int tailDelta;

    /**
     * 输入总个数
     */
    public final int inputSize;

    /**
     * 构造方法
     *
     * @param request 预测请求
     * @param callback 回调方法
     * @param function 批次个数
     * @param newChunkSize 每批个数
     * @param newTailDelta 最后一批比每批少的个数
     * @param initMapCapacity 输入总个数
     */
    public BatchPredictTask(
            FeaturePredictTask request,
            PredictionCallbackHolder callback,
            int function,
            int newChunkSize,
            int newTailDelta,
            int initMapCapacity) {
        // The holder goes to the base TaskListener. The request supplies the result callback, the
        // model metadata and the monitor that onComplete uses.
        super(callback);
        this.request = request;
        // function becomes rowCount, the number of batch indices that onComplete reads.
        this.rowCount = function;
        this.chunkSize = newChunkSize;
        // Every batch is taken to hold chunkSize inputs except the last, which holds chunkSize -
        // tailDelta.
        this.tailDelta = newTailDelta;
        this.inputSize = initMapCapacity;
    }

    /**
     * 预测结果
     *
     * @param map 各批次的预测结果
     */
    @Override
    public final void onComplete(@NonNull HashMap map) {
        PredictCallback dispatchCallback = request.resultCallback;
        final String interpreterType = request.interpreterType;
        final String usedModelType = request.modelType;
        final BundleInfo2 bundleInfo = request.bundleModel;

        try {
            JSONArray myOutput = new JSONArray();

            // map.get(i) boxes i to an Integer, so the map must be keyed by Integer batch index.
            for (int i = 0; i < rowCount; i++) {
                TaskListener.TaskResult result = (TaskListener.TaskResult) map.get(i);
                // Only results with status 2 and a JSONObject value add entries. Any other batch
                // adds nothing, which then fails the size check.
                if (result != null && result.status == 2) {
                    Object val = result.result;

                    // 结果处理
                    if (val instanceof JSONObject) {
                        JSONObject resultJson = (JSONObject) val;

                        // 如果是最后一部分预测
                        int curChunkSize = chunkSize;
                        // For example, chunkSize 4 and tailDelta 1 give the last batch 3 entries.
                        if (i == rowCount - 1) {
                            curChunkSize -= tailDelta;
                        }

                        // 结果转换为多个JSONObject
                        ArrayList<JSONObject> mySubTasks = new ArrayList<>(curChunkSize);
                        for (int k = 0; k < curChunkSize; k++) {
                            mySubTasks.add(new JSONObject());
                        }

                        // Non-array values, and arrays whose length is not a multiple of
                        // chunkSize, are skipped, so those keys are missing from this batch's
                        // entries.
                        for (Iterator keys = resultJson.keys(); keys.hasNext(); ) {
                            String key = (String) keys.next();
                            Object subVal = resultJson.get(key);
                            if (subVal instanceof JSONArray) {
                                JSONArray subValueArrays = (JSONArray) subVal;
                                if (subValueArrays.length() % chunkSize == 0) {
                                    // 数组长度为每批个数的整数倍时，按输入逐个拆分
                                    int cvSize = subValueArrays.length() / chunkSize;
                                    // Each array is cut into chunkSize equal slices of cvSize, and
                                    // chunkSize is used even for the shorter last batch. For
                                    // example, length 8 and chunkSize 4 give cvSize 2, so entry 1
                                    // gets elements 2 and 3. In the last batch the trailing slices
                                    // are never copied.
                                    for (int u = 0; u < curChunkSize; u++) {
                                        JSONObject ss = mySubTasks.get(u);
                                        JSONArray ssValArray = new JSONArray();
                                        for (int t = 0; t < cvSize; t++) {
                                            ssValArray.put(t, subValueArrays.get(u * cvSize + t));
                                        }
                                        ss.put(key, ssValArray);
                                    }
                                }
                            }
                        }

                        // 处理到每一个输出
                        for (JSONObject tt : mySubTasks) {
                            // Output order is batch index order first, then entry order within
                            // each batch.
                            myOutput.put(tt);
                        }
                    }
                }
            }

            // When every batch succeeds the count is rowCount * chunkSize - tailDelta, for example
            // 3 * 4 - 1 = 11, and this must equal inputSize. Throwing here sends control to the
            // failure path.
            if (myOutput.length() != inputSize) {
                throw new Exception("batch result output size is not as same as input");
            }

            AlitaLogger.log("AlitaMLModelEngineManager.startMLProcess(): predict success, bundleName = "
                    + bundleInfo.getBundleName());

            // 监控成功
            AlitaMonitorCenter.getCenter()
                    .getMonitor()
                    .availabilityLogBuilder(
                            "AlitaModelInterpretSuccess",
                            1,
                            AlitaBundleUtil.getMonitorParam(bundleInfo.getBundleName()))
                    .errorCode(AlitaMonitorCenter.AlitaMonitorConst.ModelPredict.TAG_VALUE_ERROR_CODE_SUCCESS)
                    .bundleId(bundleInfo.getBundleName())
                    .addTags("model_type", usedModelType)
                    .addTags("interpreter_type", interpreterType)
                    .addTags("bundle_version", bundleInfo.getBundleId())
                    .commit();

            // 监控结束
            IRuntimeMonitor.PerformanceMonitorTask monitorTask = request.perfMonitorTask;
            // The monitor steps and commit run before onSuccess, so timing ends before the
            // caller's callback work begins.
            monitorTask.step("interpret_end");
            monitorTask.step("predict_end");
            monitorTask.commit();
            dispatchCallback.onSuccess(myOutput);
        } catch (Exception e) {

            // Reached for the size mismatch and for any JSONException or other exception thrown
            // above, including from the monitor calls.
            AlitaLogger.log("AlitaMLModelEngineManager.startMLProcess(): predict failed, bundleName = "
                    + bundleInfo.getBundleName()
                    + ", e = "
                    + ListUtils.describe(e));

            // 监控失败
            AlitaMonitorCenter.getCenter()
                    .getMonitor()
                    .availabilityLogBuilder(
                            "AlitaModelInterpretSuccess",
                            0,
                            AlitaBundleUtil.getMonitorParam(bundleInfo.getBundleName()))
                    .errorCode(AlitaMonitorCenter.AlitaMonitorConst.ModelPredict.TAG_VALUE_ERROR_CODE_FAILED_PREDICT)
                    .bundleId(bundleInfo.getBundleName())
                    .addTags("model_type", usedModelType)
                    .addTags("interpreter_type", interpreterType)
                    .addTags("bundle_version", bundleInfo.getBundleId())
                    .commit();
            // The exception is passed on, so the caller sees the cause.
            dispatchCallback.onFailed(e);
        }
    }
}
