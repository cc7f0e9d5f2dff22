/*
 * Runnable that passes an operator's result list to an OperatorChainCallback through
 * OperatorCallbackUtil.notifySuccessSafe. PreprocessOperatorCallback posts it so the success is
 * delivered on its executor's thread.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.mlmodel.operator.util.OperatorCallbackUtil;

import java.util.List;

/**
 * 特征算子的结果处理
 */
public final class OperatorResultTask implements Runnable {
  /**
   * 算子链回调
   */
  public final OperatorChainCallback handler;
  /**
   * 特征处理结果
   */
  public final List results;

  public OperatorResultTask(OperatorChainCallback handler, List results) {
    this.handler = handler;
    this.results = results;
  }

  @Override
  public final void run() {
    OperatorCallbackUtil.notifySuccessSafe(handler, results);
  }
}
