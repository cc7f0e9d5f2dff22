/*
 * Receives the single tick of a chain's 600-second timer and reports the chain as stalled, with
 * its last step and the seconds since that step was set.
 */
package com.sankuai.sailor.baseadapter.commons.eventChain;

import com.android.meituan.multiprocess.TunnelLogger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TimeoutSubscriber extends Subscriber {
    public final EventChain chain;

    public TimeoutSubscriber(EventChain chain) {
        this.chain = chain;
    }

    @Override
    public final void onNext(Object value) {
        Long startTimeMs = (Long) value;
        // Whole seconds since the last step change, truncated; 600400 ms elapsed gives 600.
        long timeoutSeconds = (System.currentTimeMillis() - chain.lastUpdateTime) / 1000L;
        String detail;
        try {
            detail = new JSONObject()
                    .put("category", chain.category)
                    .put("key", chain.key)
                    .put("lastStep", chain.step)
                    .put("timeout_costTime(s)", timeoutSeconds)
                    .toString();
        } catch (JSONException e) {
            TunnelLogger.logThrowableFormatted("reportTimeout json error", e);
            detail = e.getMessage();
        }
        // Unregistering removes the chain from the map before reporting; the report category is
        // "timeout_" plus the last step.
        chain.unregister();
        chain.reportEvent("timeout_" + chain.step, detail);
    }

    @Override
    public final void onError(Throwable e) {
        TunnelLogger.logThrowableFormatted("EventChain checkTimeout error", e);
    }

    @Override
    public final void onCompleted() {}
}
