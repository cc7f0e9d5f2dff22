/*
 * Runnable that passes a stored exception to an OperatorChainCallback through
 * OperatorCallbackUtil.notifyFailureSafe. PreprocessOperatorCallback posts it so the failure
 * reaches the chain on its executor's thread.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.mlmodel.operator.util.OperatorCallbackUtil;

/**
 * 特征算子交互异常
 */
public final class OperatorErrorTask implements Runnable {
  /**
   * 算子链回调
   */
  public final OperatorChainCallback handler;
  /**
   * 异常信息
   */
  public final Exception exception;

  public OperatorErrorTask(OperatorChainCallback handler, Exception exception) {
    this.handler = handler;
    this.exception = exception;
  }

  @Override
  public final void run() {
    OperatorCallbackUtil.notifyFailureSafe(handler, exception);
  }
}
