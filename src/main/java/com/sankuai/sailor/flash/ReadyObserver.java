/*
 * Waits until the view model can refresh, then runs a deferred action once.
 */
package com.sankuai.sailor.flash;

import androidx.lifecycle.Observer;

import com.sankuai.globalpay.service.container.neo.recce.DeferredActionRunnable;
import com.sankuai.sailor.flash.state.FlashPageStateWrapper;

public final class ReadyObserver implements Observer<FlashPageStateWrapper> {
    public final FlashBaseListViewModel viewModel;
    public final DeferredActionRunnable onReady;

    public ReadyObserver(FlashBaseListViewModel flashBaseListViewModel, DeferredActionRunnable deferredActionRunnable) {
        this.viewModel = flashBaseListViewModel;
        this.onReady = deferredActionRunnable;
    }

    @Override
    public final void onChanged(FlashPageStateWrapper flashPageStateWrapper) {
        boolean canRefresh;
        // The emitted state is ignored; readiness is judged only by canRefresh.
        canRefresh = this.viewModel.canRefresh();
        if (canRefresh) {
            // The observer removes itself before running the action, so later state changes,
            // including any the action triggers, never run it again.
            this.viewModel.stateLiveData.removeObserver(this);
            this.onReady.run();
        }
    }
}
