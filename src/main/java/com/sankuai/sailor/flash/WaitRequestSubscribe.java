/*
 * The subscribe action behind the Completable that waitRequestDone returns. On each subscription
 * it attaches a new WaitStateObserver to stateLiveData with observeForever. That observer
 * completes the subscriber once one of the listed finished states arrives.
 */
package com.sankuai.sailor.flash;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.flash.state.FlashPageState;

import java.util.List;

public final class WaitRequestSubscribe implements rx.Completable.OnSubscribe {
    public final FlashBaseListViewModel viewModel;

    public final List<FlashPageState> states;

    public WaitRequestSubscribe(FlashBaseListViewModel viewModel, List<FlashPageState> states) {
        this.viewModel = viewModel;
        this.states = states;
    }

    @Override
    public final void call(rx.CompletableSubscriber subscriber) {
        FlashBaseListViewModel viewModel = this.viewModel;

        // Lets the observer remove itself once a finished state arrives.
        final Observer[] observers = new Observer[1];

        WaitStateObserver observer = new WaitStateObserver(viewModel, states, observers, subscriber);

        // The slot is filled after construction because the observer can only reach itself through
        // this array. observeForever delivers the current value at once, so a finished state
        // already present completes the subscriber during this call.
        observers[0] = observer;

        viewModel.stateLiveData.observeForever(observer);
    }
}
