/*
 * Subscribes to the lottieLoadError action and only logs the event's data. The data must not be
 * null, because toString is called on it.
 */
package com.sankuai.sailor.flash.dynamic.custom.event;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;

public final class LottieLoadErrorHandler extends ActionSubscriber {
    public LottieLoadErrorHandler() {
        super("lottieLoadError");
    }

    @Override
    public final void onEvent(Event2 event) {
        TunnelLogger.logRawTagged("LottieLoadErrorListener", "onHandleEvent: " + event.getData().toString());
    }
}
