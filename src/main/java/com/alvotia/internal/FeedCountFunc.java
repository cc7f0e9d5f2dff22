/*
 * Adapts one stored target to several callbacks, and the constructor's caller decides which type
 * it must be. nextCount bumps a FlashDataStore version counter, and run passes a ScheduledJob to
 * ScheduledJob.runFollowUp. call either converts a FlashListSpacer through a
 * FlashBaseListViewModel repository (mode 1), or holds back a Pair until a K3HomeViewModel's
 * request finishes (any other mode).
 */
package com.alvotia.internal;

import android.util.Pair;

import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public final class FeedCountFunc implements DeferredTask, Func1 {
    /**
     * Chooses the branch in call: 1 converts a spacer, and any other value treats the input as a
     * Pair.
     */
    public final int mode;
    public final Object target;

    public FeedCountFunc(Object flashStore, int mode) {
        this.mode = mode;
        this.target = flashStore;
    }

    public Integer nextCount() {
        AtomicInteger atomicInteger = ((FlashDataStore) this.target).version;
        atomicInteger.incrementAndGet();
        // Returns the counter after increasing it; with no other thread touching it, a version of
        // 4 becomes 5 and 5 is returned.
        return atomicInteger.get();
    }

    @Override
    public Object call(Object obj) {
        switch (this.mode) {
            case 1:
                FlashListSpacer flashListSpacer = (FlashListSpacer) obj;

                // The spacer is converted with the tag "refresh" as the second argument.
                return ((FlashBaseListViewModel) this.target).repository.convertToResult(flashListSpacer, "refresh");
            default:
                Pair rawObservablePair = (Pair) obj;
                K3HomeViewModel viewModel = (K3HomeViewModel) this.target;

                // The pair is emitted once the view model's running request is done.
                return viewModel.waitRequestDone().andThen(Observable.just(rawObservablePair));
        }
    }

    @Override
    public final void run() {
        ScheduledJob.runFollowUp((ScheduledJob) this.target);
    }
}
