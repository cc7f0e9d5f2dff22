/*
 * Runnable that carries a trace id and sample type to WebLogEventDispatcher.doDispatchLogEvent.
 * The dispatcher can then either post the call to its main-thread handler or run it inline.
 */
package com.meituan.android.common.weaver.impl.web;

public final class DispatchLogEventTask implements Runnable {

    public final WebLogEventDispatcher dispatcher;
    public final String traceId;
    public final int sampleType;

    public DispatchLogEventTask(WebLogEventDispatcher dispatcher, String traceId, int sampleType) {
        this.dispatcher = dispatcher;
        this.traceId = traceId;
        this.sampleType = sampleType;
    }

    @Override
    public final void run() {
        dispatcher.doDispatchLogEvent(traceId, sampleType);
    }
}
