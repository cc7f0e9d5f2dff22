/*
 * Single-reference adapter: as an Rx OnSubscribe it starts loading the base JS library for each
 * subscriber, and as a deferred task it updates an SDK config.
 */
package com.alvotia.internal;

import com.meituan.android.knb.bridge.util.BaseLibraryLoader;
import com.meituan.android.knb.core.runtime.EvaluateCompletionCallback;
import com.meituan.android.knb.core.runtime.KnbContextImpl;

import rx.Observable;
import rx.Subscriber;

public final class BridgeSubscriber implements DeferredTask, Observable.OnSubscribe {
    public final Object target;

    public BridgeSubscriber(Object target) {
        this.target = target;
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        // Each subscription gets its own completion callback wrapping that subscriber, so the load
        // reports back to the subscriber that asked for it.
        EvaluateCompletionCallback callback = new EvaluateCompletionCallback(subscriber);
        BaseLibraryLoader.loadBaseLibraryJs((KnbContextImpl) this.target, callback);
    }

    @Override
    public void run() {
        // The same target is cast to KnbContextImpl in call, so only one of the two paths fits a
        // given instance.
        BackgroundTaskManager.updateConfig((SdkConfig) target);
    }
}
