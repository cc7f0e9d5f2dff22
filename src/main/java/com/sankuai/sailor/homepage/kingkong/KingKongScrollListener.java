/*
 * Drives exposure reporting from scrolling of the single-row list. When the dynamic-height switch
 * is on, it also drives single-row height updates.
 */
package com.sankuai.sailor.homepage.kingkong;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

/**
 * 单行金刚滑动监听
 */
public final class KingKongScrollListener extends RecyclerView.OnScrollListener {
    public final KingkongCardDelegate host;

    public KingKongScrollListener(KingkongCardDelegate host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Exposure is reported only once the list comes to rest. The height update here passes
        // true as its second flag, unlike the per-frame call in onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            KingkongCardDelegate.reportVisibleItemsExposure(recyclerView);
            if (HomePageHornSwitches.isKingkongDynamicHeightEnabled()) {
                host.updateSingleRowHeight(true, true);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Callbacks with no horizontal movement, such as the zero-distance one RecyclerView sends
        // after a layout, leave the height alone.
        if (dx == 0) {
            return;
        }
        if (HomePageHornSwitches.isKingkongDynamicHeightEnabled()) {
            host.updateSingleRowHeight(true, false);
        }
    }
}
