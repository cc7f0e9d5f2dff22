/*
 * Finishes processing of one feature config. It checks that the operator output is a list of
 * Numbers, fits the list to the config's output size, logs it, and posts it to the
 * ListResultCallback on the scheduled executor. Failures reported by the operator and failures
 * found here both take the same path: they are logged with the config name and posted as an
 * OperatorFailureTask.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.meituan.mapsdk.mapcore.report.ReportTask;
import com.sankuai.waimai.alita.core.base.util.ListUtils;
import com.sankuai.waimai.alita.core.mlmodel.operator.NumberListCallback;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class FeatureProcessCallback implements NumberListCallback {

    public final FeaturePreprocessor preprocessor;
    public final AlitaMLFeatureProcessConfig config;
    public final ScheduledExecutorService executor;
    public final ListResultCallback callback;

    public FeatureProcessCallback(FeaturePreprocessor preprocessor,
        AlitaMLFeatureProcessConfig config, ScheduledExecutorService executor, ListResultCallback callback) {
        this.preprocessor = preprocessor;
        this.config = config;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        AlitaLogger.log(
            "AlitaMLFeatureProcessHelper.processOneFeature(): process failed, alias = " +
                config.getName() + ", e = " + ListUtils
                .describe(e));
        executor.execute(new OperatorFailureTask(callback, e));
    }

    @Override
    public void onSuccess(@Nullable List<Number> list) {
        // A null list is treated as a failure rather than as an empty result.
        if (list == null) {
            onFailed(new Exception("result is null"));
            return;
        }

        // 校验类型。
        for (Object object : list) {
            // Any element that is not a Number, including null, fails the whole feature.
            if (object instanceof Number) {
                continue;
            }
            onFailed(new Exception("result type is not Number"));
            return;
        }

        // 补齐/截断结果。
        int outSize = config.getOutSize();
        List<Number> result;
        // Shorter lists are padded in place with zeros; others are cut to a view of the first
        // outSize elements. Example: outSize 4 and [1, 2] give [1, 2, 0, 0]; outSize 2 and [1, 2,
        // 3] give [1, 2]; equal sizes keep the whole list.
        if (outSize > list.size()) {
            int padSize = config.getOutSize() - list.size();

            for (int i = 0; i < padSize; i++) {
                list.add(0);
            }

            result = list;
        } else {
            result = list.subList(0, outSize);
        }

        AlitaLogger.log(
            "AlitaMLFeatureProcessHelper.processOneFeature(): process success, alias = " +
                config.getName() + ", result = " + ListUtils.listToString(result));
        // The fitted list is handed to the ListResultCallback through a task run on the executor.
        executor.execute(new ReportTask(callback, result));
    }
}
