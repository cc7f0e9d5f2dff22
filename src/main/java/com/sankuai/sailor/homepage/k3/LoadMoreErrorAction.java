package com.sankuai.sailor.homepage.k3;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.state.FlashPageState;

import rx.functions.Action1;

/**
 * Error path of a delayed load-more. It logs the throwable, then does the same cleanup as
 * LoadMoreAction.
 */
public final class LoadMoreErrorAction
implements Action1 {
    public final K3HomeViewModel model;
    public final FlashPageState pageState;

    public LoadMoreErrorAction(K3HomeViewModel model, FlashPageState flashPageState) {
        this.model = model;
        this.pageState = flashPageState;
    }

    @Override
    public final void call(Object object) {
        Object[] args = {(Throwable)object};
        TunnelLogger.logFormattedTagged("K3HomeViewModel", "delayLoadMore Error.", args);
        K3HomeViewModel model = this.model;
        model.updateState(this.pageState, "loadMore");
        // Clearing isLoadMoreBlocked here as well as on completion keeps the flag from staying true
        // after a failed load.
        model.isLoadMoreBlocked = false;
    }
}
