/*
 * Bridges a PredictCallback to a TaskListener.TaskCallback, so the outcome of a prediction
 * completes a task.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

/**
 * 将预测回调适配为任务回调
 */
public final class TaskListenerAdapter implements PredictCallback {

    /**
     * 任务回调
     */
    public final TaskListener.TaskCallback callback;

    /**
     * 构造方法
     *
     * @param cb 任务回调
     */
    public TaskListenerAdapter(TaskListener.TaskCallback cb) {
        callback = cb;
    }

    /**
     * 失败回调，异常不向下传递
     *
     * @param e 失败异常
     */
    @Override
    public final void onFailed(@Nullable Exception e) {
        // The exception is dropped, so the task only learns that it failed.
        callback.fail();
    }

    /**
     * 成功回调
     *
     * @param result 结果
     */
    @Override
    public final void onSuccess(@Nullable Object result) {
        // Passes the result through unchanged.
        callback.succeed(result);
    }
}
