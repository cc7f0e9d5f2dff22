/*
 * Runnable that delivers a finished feature result map to a PreprocessCallback's onSuccess on
 * whichever thread runs it. FailureNotifyTask is its failure counterpart.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import java.util.HashMap;

/**
 * 特征处理完成，回调结果
 */
public final class SuccessNotifyTask implements Runnable {
  /**
   * 预估回调信息
   */
  public final FeaturePreprocessor.PreprocessCallback listener;
  /**
   * 返回特征处理结果
   */
  public final HashMap result;

  public SuccessNotifyTask(FeaturePreprocessor.PreprocessCallback listener, HashMap result) {
    this.listener = listener;
    this.result = result;
  }

  @Override
  public final void run() {
    listener.onSuccess(result);
  }
}
