/*
 * Bundles a target, a callback and a type code so one object can act as a deferred task that
 * dispatches on the code, or as a pipeline response callback that hands the engine its error,
 * selector and reason.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable2 implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
  /**
   * Zero picks the IntTarget path in run; every other value picks the Function1 path.
   */
  public final int type;

  public final Object target;
  public final Object callback;

  public CallbackRunnable2(Object target, Object callback, int type) {
    this.type = type;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public void onCallback(TUICommonDefine.Error error, String selector, String reason) {
    // Casts fail unless target is an engine and callback a Callback.
    TUICallEngineImpl.a((TUICallEngineImpl) target, (TUICommonDefine.Callback)callback, error, selector, reason);
  }

  @Override
  public void run() {
    switch (type) {
      case 0:
      IntTarget.deliver((IntTarget) target, (IntTarget.Item)callback);
      break;
      default:
      // Negative codes land here too.
      ErrorForwardingCallback.deliverValue((Function1) target, (ErrorReport.Item)callback);
    }
  }
}
