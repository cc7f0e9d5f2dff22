/*
 * Runnable that asks the host for a recceEventWithResult answer and delivers it to an
 * EventCallback2 on the main thread; the dispatcher runs it on the context's host thread.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.utils.ThreadUtils;

/**
 * 异步执行 recceEventWithResult，并将结果交给回调
 */
public final class HostEventTask implements Runnable {
    public final RecceContextHost context;
    public final NamedEvent event;
    public final EventCallback2 callback;

    public HostEventTask(RecceContextHost context, NamedEvent event, EventCallback2 callback) {
        this.context = context;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecceEventResult recceEventResult;
        // The host interface is read when the task runs, not when it is built, so a host missing
        // at that moment yields an EVENT_DISPATCH_PANIC result instead of a call.
        HostInterface hostInterface = this.context.getHostInterface();
        if (hostInterface != null) {
            recceEventResult = hostInterface.recceEventWithResult(1, this.event.getName(), this.event.getData());
        } else {
            recceEventResult = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
        }

        final RecceEventResult result = recceEventResult;
        ThreadUtils.runOnMainThread(() -> this.callback.onResult(result));
    }
}
