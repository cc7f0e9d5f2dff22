/*
 * Drives a chain of feature operators in order, feeding each step's output list into the next.
 * stepCounter is a one-element array shared by reference, so every step of the chain advances the
 * same counter. After each success the counter is incremented, and while it is below chainLength
 * the operator at that index is applied with this same callback. At the end, a list of Numbers is
 * posted to the FeatureProcessCallback on the executor. A null or non-numeric result, or any step
 * failure, goes to it as an OperatorFailureTask instead.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.meituan.mapsdk.mapcore.report.ReportTask;
import com.sankuai.waimai.alita.core.mlmodel.operator.FeatureOperator;
import com.sankuai.waimai.alita.core.mlmodel.operator.ObjectListCallback;
import com.sankuai.waimai.alita.core.mlmodel.operator.util.ValueTypeChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 算子调用结果回调。
 */
public final class OperatorChainCallback implements ObjectListCallback {

    public final FeaturePreprocessor preprocessor;
    /**
     * Index of the operator that just ran. Example: with chainLength 3, the first success turns 0
     * into 1 and operator 1 runs; once the counter reaches 3 the chain stops.
     */
    public final int[] stepCounter;
    public final int chainLength;
    public final ArrayList operators;
    public final ScheduledExecutorService executor;
    public final FeatureProcessCallback callback;

    public OperatorChainCallback(FeaturePreprocessor preprocessor,
        int[] stepCounter, int chainLength, ArrayList operators, ScheduledExecutorService executor,
        FeatureProcessCallback callback) {
        this.preprocessor = preprocessor;
        this.stepCounter = stepCounter;
        this.chainLength = chainLength;
        this.operators = operators;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        executor.execute(new OperatorFailureTask(callback, e));
    }

    @Override
    public void onSuccess(@Nullable List<Object> list) {
        if (list == null) {
            onFailed(new Exception("operate result is null"));
            return;
        }
        // 当前步骤+1。
        stepCounter[0] += 1;
        int idx = stepCounter[0];
        // 还有更多算子。
        if (idx < chainLength) {
            // The same callback object is reused, so the next step's result comes back here and
            // advances the same counter.
            preprocessor.applyOperator(executor, list, (FeatureOperator) operators.get(idx), this);
            return;
        }
        // 调用结束，校验类型为 List<Number>！
        if (ValueTypeChecker.isNumberList(list)) {
            // 回调结果。
            executor.execute(new ReportTask(callback, list));
        } else {
            // 类型不正确。
            onFailed(new Exception("result element type is not Number"));
        }
    }
}
