/*
 * Waits for one of the given finished states. On every state change it logs the state and thread.
 * When the current state is in the list, it removes the observer held in observers[0] from
 * stateLiveData and completes the Completable subscriber. Removal comes first, so a later state
 * change is no longer delivered to it. States outside the list are only logged.
 */
package com.sankuai.sailor.flash;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.state.FlashPageStateWrapper;

import java.util.List;

public final class WaitStateObserver implements Observer<FlashPageStateWrapper> {

    public final FlashBaseListViewModel viewModel;

    public final List states;

    public final Observer[] observers;

    public final rx.CompletableSubscriber subscriber;

    public WaitStateObserver(FlashBaseListViewModel viewModel, List<FlashPageState> states, Observer[] observers, rx.CompletableSubscriber subscriber) {
        this.viewModel = viewModel;
        this.states = states;
        this.observers = observers;
        this.subscriber = subscriber;
    }

    @Override
    public final void onChanged(FlashPageStateWrapper stateWrapper) {
        FlashBaseListViewModel viewModel = this.viewModel;
        TunnelLogger.logRawTagged("Flash_BaseListViewModel", "waitRequestDone: Waiting: State is " + stateWrapper.currentState + ", Thread is " + Thread.currentThread().getName());
        if (states.contains(stateWrapper.currentState)) {
            // observers[0] is set by WaitRequestSubscribe to this same instance, so this call
            // detaches the observer that is running.
            viewModel.stateLiveData.removeObserver(observers[0]);
            subscriber.onCompleted();
        }
    }
}
