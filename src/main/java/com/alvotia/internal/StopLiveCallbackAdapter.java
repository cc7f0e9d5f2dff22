/*
 * Dual-role adapter that casts the same two fields differently for each role. As an API response
 * callback it forwards the error, selector and reason, with the stored manager and stop-live
 * callback, to TUILiveListManagerImpl.l. As a deferred task it saves a PhoneState into a
 * PhoneStateStore.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

public final class StopLiveCallbackAdapter implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
  public final Object manager;
  public final Object callback;

  public StopLiveCallbackAdapter(Object manager, Object callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onCallback(TUICommonDefine.Error error, String selector, String reason)
  {
    TUILiveListManagerImpl.l((TUILiveListManagerImpl) manager, (TUILiveListManager.StopLiveCallback)callback, error, selector, reason);
  }

  @Override
  public void run() {
    PhoneStateStore.save((PhoneStateStore) manager, (PhoneState)callback);
  }
}
