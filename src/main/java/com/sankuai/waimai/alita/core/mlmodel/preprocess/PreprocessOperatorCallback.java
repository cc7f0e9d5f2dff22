/*
 * Receives an operator's object-list result or failure and re-posts it to the given scheduled
 * executor as an OperatorResultTask or an OperatorErrorTask. This way the OperatorChainCallback is
 * called on that executor rather than on the thread that delivered the result.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.mlmodel.operator.ObjectListCallback;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 在指定线程中回调特征算子的处理结果
 */
public final class PreprocessOperatorCallback implements ObjectListCallback {
  /**
   * 特征预处理器
   */
  public final FeaturePreprocessor processor;
  /**
   * 线程池
   */
  public final ScheduledExecutorService executor;
  /**
   * 算子链回调
   */
  public final OperatorChainCallback taskHandler;

  public PreprocessOperatorCallback(FeaturePreprocessor processor, ScheduledExecutorService executor, OperatorChainCallback taskHandler) {
    this.processor = processor;
    this.executor = executor;
    this.taskHandler = taskHandler;
  }

  @Override
  public final void onFailed(@Nullable Exception e) {
    // Nothing is checked here; even a null exception or list is passed along to the task.
    executor.execute(new OperatorErrorTask(taskHandler, e));
  }

  @Override
  public final void onSuccess(@Nullable List<Object> list) {
    executor.execute(new OperatorResultTask(taskHandler, list));
  }
}
