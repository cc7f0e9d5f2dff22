package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.state.FlashPageState;

import rx.functions.Action0;

/**
 * Completion of a load-more. It applies the saved page state under "loadMore" and clears
 * isLoadingMore, as LoadMoreErrorAction does on failure.
 */
public final class LoadMoreAction
implements Action0 {
    public final K3HomeViewModel.LoadMoreContext loadMoreContext;
    public final FlashPageState pageState;

    public LoadMoreAction(K3HomeViewModel.LoadMoreContext loadMoreContext, FlashPageState flashPageState) {
        this.loadMoreContext = loadMoreContext;
        this.pageState = flashPageState;
    }

    @Override
    public final void call() {
        K3HomeViewModel model = this.loadMoreContext.this$0;
        model.updatePageState(this.pageState, "loadMore");
        model.isLoadingMore = false;
    }
}
