package com.sankuai.sailor.baseadapter.commons.mach.module;

import rx.Subscriber;

/**
 * Hands the mobile signal level, or -1, to the subscriber of the diagnose pipe as its one value.
 */
final class SignalLevelCallback implements IntEmitter {
    private final Subscriber subscriber;

    public SignalLevelCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void emit(int value) {
        subscriber.onNext(value);
        subscriber.onCompleted();
    }
}
