/*
 * Subscribes to the lottieLoadSuccess action and only logs the event's data. The data must not be
 * null, because toString is called on it.
 */
package com.sankuai.sailor.flash.dynamic.custom.event;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;

public final class LottieLoadSuccessHandler extends ActionSubscriber {
    public LottieLoadSuccessHandler() {
        super("lottieLoadSuccess");
    }

    @Override
    public final void onEvent(Event2 event) {
        TunnelLogger.logRawTagged("LottieLoadSuccessListener", "onHandleEvent: " + event.getData().toString());
    }
}
