package com.sankuai.sailor.base.component.pullrefresh;

/**
 * Told when a pull on an AbsScrollPullRefresh is released far enough: the header asks for a
 * refresh, the footer for more.
 */
public abstract class SimplePullRefreshListener {

    public abstract void onRefresh();

    /**
     * Load more is off unless the container turns it on, so most pages need no answer here; by
     * default the footer simply goes back.
     */
    public void onLoadMore(AbsScrollPullRefresh view) {
        view.finishLoadMore();
    }
}
