/*
 * Runnable that delivers one stored exception to a PreprocessCallback's onFailed, so the failure
 * is sent on the thread of whichever executor runs it.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

/**
 * 特征处理失败，回调异常
 */
public final class FailureNotifyTask implements Runnable {
  /**
   * 预估回调信息
   */
  public final FeaturePreprocessor.PreprocessCallback listener;
  /**
   * 异常信息
   */
  public final Exception exception;

  public FailureNotifyTask(FeaturePreprocessor.PreprocessCallback listener, Exception exception) {
    this.listener = listener;
    this.exception = exception;
  }

  @Override
  public final void run() {
    listener.onFailed(exception);
  }
}
