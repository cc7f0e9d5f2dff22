/*
 * Runnable that hands a preprocessing exception back to a FeaturePredictTask through
 * reportFailure, so the prediction side handles the error on whichever thread runs this task.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.mlmodel.predictor.FeaturePredictTask;

/**
 * 异常信息回调
 * 异常回调到预估模块处理
 */
public final class PredictionErrorTask implements Runnable {
  /**
   * 预估信息
   */
  public final FeaturePredictTask predictor;
  /**
   * 异常信息
   */
  public final Exception exception;

  public PredictionErrorTask(FeaturePredictTask predictor, Exception exception) {
    this.predictor = predictor;
    this.exception = exception;
  }

  @Override
  public final void run() {
    predictor.reportFailure(exception);
  }
}
