/*
 * Tracks list scroll state for the home fragment. Once any scroll starts, it latches
 * mIsHasScrolling to true. It sets the task controller's right banner hidden while the list moves
 * and un-hidden when the list is idle.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.bottomorder.TaskBannerController;

public final class K3ScrollStateListener extends RecyclerView.OnScrollListener {
    public final K3HomeFragment fragment;

    public K3ScrollStateListener(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; dragging and settling both count as moving.
        boolean z = i != 0;
        K3HomeFragment k3HomeFragment = this.fragment;
        if (z) {
            if (!k3HomeFragment.mIsHasScrolling) {
                // The flag is never reset here.
                k3HomeFragment.mIsHasScrolling = true;
            }
        }
        TaskBannerController taskBannerController = k3HomeFragment.mTaskBannerController;
        if (taskBannerController != null) {
            taskBannerController.setRightBannerHidden(z);
        }
    }
}
