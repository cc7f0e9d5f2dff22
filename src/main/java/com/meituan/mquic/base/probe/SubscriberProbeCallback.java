/*
 * Bridges a native probe callback to an Rx subscriber, emitting the single result and then
 * completing so zip can pair it.
 */
package com.meituan.mquic.base.probe;

import rx.Subscriber;

public final class SubscriberProbeCallback implements ProbeCallback {
    public final Subscriber subscriber;

    public SubscriberProbeCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(ProbeResult result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
