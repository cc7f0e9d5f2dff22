/*
 * Singleton dispatcher whose action passes an FFPLogEvent to the listener's onLogStateDetermined
 * callback.
 */
package com.meituan.android.common.weaver.impl.listener;

import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener;

public class FFPLogDispatcher extends ListenerDispatch<FFPLogListener, FFPLogEvent> {
  public static final FFPLogDispatcher INSTANCE = new FFPLogDispatcher();

  private FFPLogDispatcher() {
    super(FFPLogListener.class);
  }

  @Override
  public void action(FFPLogListener record, FFPLogEvent args) {
    // Neither argument is null-checked here, so a null record or event throws.
    record.onLogStateDetermined(args);
  }
}
