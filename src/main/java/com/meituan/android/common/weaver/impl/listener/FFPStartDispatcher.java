/*
 * Singleton dispatcher whose action hands an FFPStartEvent to the listener's onStart callback; the
 * private constructor keeps INSTANCE as the only object.
 */
package com.meituan.android.common.weaver.impl.listener;

import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener;

public class FFPStartDispatcher extends ListenerDispatch<FFPStartListener, FFPStartEvent> {
  public static final FFPStartDispatcher INSTANCE = new FFPStartDispatcher();

  private FFPStartDispatcher() {
    super(FFPStartListener.class);
  }

  @Override
  public void action(FFPStartListener record, FFPStartEvent args) {
    // A null listener or null event is skipped silently instead of throwing.
    if (record != null && args!= null) {
      record.onStart(args);
    }
  }
}
