package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.state.FlashPageState;

import rx.functions.Action0;

/**
 * Completion of a load-more. It applies the saved page state under "loadMore" and clears
 * isLoadMoreBlocked, as LoadMoreErrorAction does on failure.
 */
public final class LoadMoreAction
implements Action0 {
    public final K3HomeViewModel model;
    public final FlashPageState pageState;

    public LoadMoreAction(K3HomeViewModel model, FlashPageState flashPageState) {
        this.model = model;
        this.pageState = flashPageState;
    }

    @Override
    public final void call() {
        K3HomeViewModel model = this.model;
        model.updateState(this.pageState, "loadMore");
        model.isLoadMoreBlocked = false;
    }
}
