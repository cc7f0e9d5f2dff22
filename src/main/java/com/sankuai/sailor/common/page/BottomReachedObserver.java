/*
 * Handles load-more count updates for CommonListFragment: for the value 1 it either posts a scroll
 * and an error toast when the last item is already visible, or clears the loading-more flag.
 */
package com.sankuai.sailor.common.page;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sankuai.sailor.homepage.k3.utils.I18nStrings;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;

public final class BottomReachedObserver implements Observer<Integer> {
    public final CommonListFragment fragment;

    public BottomReachedObserver(CommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer value) {
        CommonListFragment listFragment = this.fragment;
        // Only the value 1 is acted on; any other value leaves the list and the loading-more flag
        // untouched.
        if (value == 1) {
            if (listFragment.listView.getLayoutManager() != null && listFragment.listView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) listFragment.listView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // Example: with 10 items and position 9 visible, the offset comes from the view at
                // position 8; if its bottom is 1900 and the list bottom is 1800,
                // SmoothScrollRunnable gets 100.
                if (lastVisibleItemPosition == itemCount - 1 && itemCount > 1) {
                    View lastVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition - 1);
                    int bottomPadding = lastVisibleView.getBottom() - listFragment.listView.getBottom();
                    listFragment.listView.post(new SmoothScrollRunnable(listFragment, bottomPadding));
                    ToastUtils3.showToast(listFragment.getContext(), 2, I18nStrings.translate("basic_systemerrortoast"));
                    return;
                }
            }

            // Reached when the layout manager is not linear or the last item is not visible; the
            // early return above skips this reset.
            listFragment.listViewModel.getLoadingMoreLiveData().setValue(false);
        }

    }
}
