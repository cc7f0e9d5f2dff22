/*
 * Runnable that hands a stored exception to a NumberListCallback through
 * OperatorCallbackUtil.notifyFailure when run. This lets an operator failure be posted to an
 * executor and reported there, instead of on the thread that produced it.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.mlmodel.operator.NumberListCallback;
import com.sankuai.waimai.alita.core.mlmodel.operator.util.OperatorCallbackUtil;

/**
 * 特征算子交互异常
 */
public final class OperatorExceptionTask implements Runnable {
  /**
   * 算子回调
   */
  public final NumberListCallback listener;
  /**
   * 异常信息
   */
  public final Exception exception;

  public OperatorExceptionTask(NumberListCallback listener, Exception exception) {
    this.listener = listener;
    this.exception = exception;
  }

  @Override
  public final void run() {
    OperatorCallbackUtil.notifyFailure(listener, exception);
  }
}
