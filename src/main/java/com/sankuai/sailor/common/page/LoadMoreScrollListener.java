/*
 * Starts the next page load from scroll state changes on the fragment's RecyclerView. It does this
 * only when the view model has more data and may load, the layout manager is linear, and the last
 * visible item is near the end of the list.
 */
package com.sankuai.sailor.common.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.config.DynamicConfig;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final CommonListFragment fragment;

    public LoadMoreScrollListener(final CommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 1 and 2 are RecyclerView's dragging and settling states, so a return to idle never
        // triggers a load.
        if (newState == 1 || newState == 2) {
            final CommonListFragment fragment = this.fragment;
            if (fragment.listViewModel.hasMore() && fragment.listViewModel.canLoadMore() && fragment.listView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.listView.getLayoutManager();
                final int itemCount = layoutManager.getItemCount();
                // Lists of five or fewer items never load more from scrolling.
                if (itemCount <= 5) {
                    return;
                }
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition returns NO_POSITION (-1) when no item is laid out.
                if (lastVisibleItemPosition < 0) {
                    return;
                }
                // Load the next page once the last visible item is within the configured distance of the end.
                DynamicConfig.getInstance().getClass();
                // Example: with 20 items and a load-more count of 5, loading starts once the last
                // visible position reaches 15, and positions 0 to 14 return here.
                if (lastVisibleItemPosition < itemCount - DynamicConfig.getLoadMoreCount()) {
                    return;
                }
                fragment.listViewModel.loadMore();
            }
        }
    }
}
