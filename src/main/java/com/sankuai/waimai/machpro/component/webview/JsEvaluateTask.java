/*
 * Wraps a single deferred call as a Runnable so it can be handed to the main-thread runner. Type 0
 * evaluates a script string on an MPWebView, and any other type passes target and argument to
 * TUIRoomEngineImpl.N. The target and argument must therefore match the type the task is built
 * with.
 */
package com.sankuai.waimai.machpro.component.webview;

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

public final class JsEvaluateTask implements Runnable {
  public final int type;
  public final Object target;
  public final Object argument;

  public JsEvaluateTask(Object target, Object argument, int type) {
    this.type = type;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    Object argument = this.argument;
    Object target = this.target;
    switch (type) {
      case 0:
        ((MPWebView) target).evaluateJavascript((String) argument, null);
        return;
      default:
        TUIRoomEngineImpl.N(
            (TUIRoomEngineImpl) target, (TUIRoomObserver) argument
        );
    }
  }
}
