/*
 * Keeps FlashListView's scroll state and vertical offset current and reports the offset to its
 * listeners. Each onScrolled first runs the expose dispatch. It then does one of three things:
 * resets the offset to zero when item 0 is fully visible under a LinearLayoutManager; rebuilds the
 * offset from ItemHeightRecorder when the list is idle and both deltas are zero; or adds dy to the
 * running total. Every path ends by passing the offset to all distance listeners.
 */
package com.sankuai.sailor.flash.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

public final class FlashScrollListener extends RecyclerView.OnScrollListener {
    public final FlashListView listView;
    public FlashScrollListener(FlashListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stored so onScrolled can tell a list at rest (state 0, idle) from one that is moving.
        this.listView.scrollState = newState;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FlashListView listView = this.listView;
        listView.dispatchOnScroll();
        if (listView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
            // At the very top the offset is exactly zero, which discards any drift accumulated
            // from summed dy values.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                listView.scrollDistance = 0;
                Iterator<FlashListView.OnScrollDistanceListener> it = listView.scrollDistanceListeners.iterator();
                while (it.hasNext()) {
                    it.next().onScrollDistanceChanged(listView.scrollDistance);
                }
                return;
            }
        }
        // A zero-delta callback while idle comes from a layout pass rather than user movement, so
        // the offset is rebuilt from recorded heights instead of summed.
        if (listView.scrollState == 0 && dy == 0 && dx == 0) {
            int offset = 0;
            if (listView.itemHeightRecorder != null) {
                RecyclerView.LayoutManager layoutManager2 = listView.getLayoutManager();
                // 只处理线性布局的情况
                if (layoutManager2 instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager2;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                        View topView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                        if (topView != null) {
                            // 获取第一个可见item顶部到recyclerview顶部的距离
                            int topOffset = linearLayoutManager.getDecoratedTop(topView);
                            // 计算第一个可见item之前的所有item的高度总和
                            int totalHeight = listView.itemHeightRecorder.getItemOffset(firstVisibleItemPosition);
                            // 当前位置距离顶部的偏移量 = 目标位置高度和 - 当前位置顶部到Recyclerview顶部距离
                            offset = totalHeight - topOffset;
                        }
                    }
                }
            }
            // With no recorder, a non-linear manager, no visible position or no view at that
            // position, offset stays 0. Example: items 0 to 2 are recorded at 300, 200 and 250 px,
            // and the first visible item 3 has a decorated top of -40. The offset is 750 - (-40) =
            // 790.
            listView.scrollDistance = offset;
        } else {
            // Only vertical movement changes the distance; dx is ignored here.
            listView.scrollDistance += dy;
        }
        // Clamp, because overscroll or a drifting sum can push the total below zero.
        if (listView.scrollDistance < 0) {
            listView.scrollDistance = 0;
        }
        Iterator<FlashListView.OnScrollDistanceListener> it2 = listView.scrollDistanceListeners.iterator();
        while (it2.hasNext()) {
            it2.next().onScrollDistanceChanged(listView.scrollDistance);
        }
    }
}
