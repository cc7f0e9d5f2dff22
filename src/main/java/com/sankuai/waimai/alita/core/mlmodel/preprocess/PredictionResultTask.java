/*
 * Runnable that gives finished feature results to FeaturePredictTask.predictFeatures, so
 * prediction from those features starts on whichever thread runs this task.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.mlmodel.predictor.FeaturePredictTask;

import java.util.ArrayList;

/**
 * 将特征处理结果回调到预估模块处理
 */
public final class PredictionResultTask implements Runnable {
  /**
   * 预估信息
   */
  public final FeaturePredictTask predictor;
  /**
   * 特征处理结果
   */
  public final ArrayList results;

  public PredictionResultTask(FeaturePredictTask predictor, ArrayList results) {
    this.predictor = predictor;
    this.results = results;
  }

  @Override
  public final void run() {
    predictor.predictFeatures(results);
  }
}
