package com.sankuai.sailor.homepage.k3;

/**
 * Ends a feed part refresh: refreshing is allowed again (refreshFeed turned it off), then the
 * caller's callback runs.
 */
public final class FeedRefreshDoneAction implements Runnable {
    public final K3HomeViewModel viewModel;
    public final Runnable callback;

    public FeedRefreshDoneAction(K3HomeViewModel viewModel, Runnable callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void run() {
        viewModel.setCanRefresh(true);
        callback.run();
    }
}
