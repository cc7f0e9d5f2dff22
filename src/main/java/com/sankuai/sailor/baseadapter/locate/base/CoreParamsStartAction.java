/*
 * Subscription hook that records the "core_params_start_request" homepage timing step when the
 * core-params request begins.
 */
package com.sankuai.sailor.baseadapter.locate.base;

import com.meituan.metrics.speedmeter.CHomepageMeter;

import rx.functions.Action0;

public final class CoreParamsStartAction implements Action0 {
  @Override
  public final void call() {
    CHomepageMeter.recordStep("core_params_start_request");
  }
}
