/*
 * Adapts an LbManagerTask to an Observable source: on subscribe it runs the task on the calling
 * thread, then emits one empty string and completes.
 */
package com.dianping.nvlbservice;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public final class RunnableOnSubscribe implements Observable.OnSubscribe {
    public final LbManagerTask task;

    public RunnableOnSubscribe(LbManagerTask task) {
        this.task = task;
    }

    @Override
    public final void call(Object obj) {
        Observer observer = (Subscriber) obj;
        task.run();
        observer.onNext("");
        observer.onCompleted();
    }
}
