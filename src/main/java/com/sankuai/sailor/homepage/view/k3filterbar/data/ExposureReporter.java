/*
 * Tracks which adapter positions of a horizontally scrolling RecyclerView have been exposed and
 * reports each one to an ExposureListener the first time it is on screen. attachListeners
 * registers a child-attach callback and a scroll listener. Attached children go straight to
 * reportIfVisible; scroll events go through the throttled reportVisibleItems, which walks the
 * visible range and calls reportIfVisible for each item. The exposedPositions set is shared by all
 * these paths, so a position fires once until reset clears the set.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.data;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.HashSet;

/**
 * 滑动列表曝光上报器
 *
 */
public final class ExposureReporter {

    private static final String TAG = "K3FilterBar";

    /**
     * Adapter positions already reported; entries are only added here and are only removed by
     * reset, so the set keeps positions even after the adapter's data changes.
     */
    public final HashSet<Integer> exposedPositions = new HashSet<>();
    public final ExposureListener listener;
    /**
     * Wall-clock time of the last accepted scan, used by reportVisibleItems to drop calls that
     * come less than 100 ms apart.
     */
    public long lastScanTime = 0;

    public ExposureReporter(ExposureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns quietly for null inputs, for views without a holder, for unbound positions and for
     * positions already reported. The cheap set lookup runs before the location check, so repeat
     * views cost no window-location work. The position is recorded only after the listener call,
     * so an exception thrown from onItemExposed leaves it unrecorded and it can be reported again.
     */
    public final void reportIfVisible(View child, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (child == null || adapter == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
        if (viewHolder == null) {
            return;
        }
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || exposedPositions.contains(position)) {
            return;
        }

        if (!isViewVisibleInRecyclerView(child, recyclerView)) {
            return;
        }

        if (listener != null) {
            listener.onItemExposed(position);
        }
        exposedPositions.add(position);
        TunnelLogger.logRawTagged(TAG, "recycler report First exposure reported for position: " + position);
    }

    public final void reportVisibleItems(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The timestamp is updated before the null checks, so even a call that returns early
        // starts a new 100 ms window; for example, calls at 0, 60 and 120 ms scan only at 0 and
        // 120.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastScanTime < 100) {
            TunnelLogger.logRawTagged(TAG, "recycler report, avoid frequent trigger");
            return;
        }
        lastScanTime = currentTimeMillis;

        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        // The layout manager must be a LinearLayoutManager or a subclass; any other type throws
        // ClassCastException here, which the listeners in attachListeners catch and log.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (firstVisiblePosition == RecyclerView.NO_POSITION || lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // findViewByPosition can return null for a position in the range whose view is not laid
        // out, so those positions are skipped and picked up on a later scan.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                reportIfVisible(itemView, recyclerView, adapter);
            }
        }
    }

    /**
     * Tests only horizontal overlap with the RecyclerView, using window coordinates so that scroll
     * offsets and parent padding cancel out. Any partial overlap counts: with the list at x 0 and
     * width 1080, a 300 px child at x -200 reaches 100 and is visible, while a child starting at x
     * 1080 is not.
     */
    private boolean isViewVisibleInRecyclerView(View child, RecyclerView recyclerView) {
        boolean isVisible = child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0;
        if (!isVisible) {
            return false;
        } else {
            // A list that has not been laid out yet has width 0, and every child would fail the
            // overlap test anyway, so it returns early with a log line.
            if (recyclerView.getWidth() == 0) {
                TunnelLogger.logRawTagged(TAG, "filter report isViewVisibleInRecyclerView recyclerView width 0，return");
                return false;
            }
            int[] childLocation = new int[2];
            int[] rvLocation = new int[2];
            child.getLocationInWindow(childLocation);
            recyclerView.getLocationInWindow(rvLocation);

            int childLeft = childLocation[0] - rvLocation[0];

            if (!(childLeft + child.getWidth() > 0 && childLeft < recyclerView.getWidth())) {
                return false;
            }

            return true;
        }
    }

    /**
     * 监听列表的滚动事件并上报曝光
     * @param recyclerView RecyclerView
     * @param adapter Adapter
     */
    public void attachListeners(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Each call adds a new pair of listeners and nothing here removes them, so calling it
        // twice on one list makes every event scan twice (the set still stops duplicate reports).
        if (recyclerView == null || adapter == null) {
            TunnelLogger.logRawTagged(TAG, "recycler report, recyclerView or adapter is null");
            return;
        }

        // 监听子View附加到窗口的事件，捕捉新进入屏幕的视图
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                TunnelLogger.logRawTagged(TAG, "recycler report onChildViewAttachedToWindow");
                try {
                    TunnelLogger.logRawTagged(TAG, "recycler report onChildViewAttachedToWindow");
                    reportIfVisible(view, recyclerView, adapter);
                } catch (Exception e) {
                    TunnelLogger.logThrowableFormatted("K3FilterBar recycler report onChildViewAttachedToWindow error", e);
                }

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {}
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Equal counts are used as the sign that every item is reported: with 10 items
                    // and 10 recorded positions no scan is done. The scan itself runs only once
                    // scrolling settles to idle.
                    if (adapter != null && adapter.getItemCount() != exposedPositions.size()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportVisibleItems(recyclerView, adapter);
                        }
                    } else {
                        TunnelLogger.logRawTagged(TAG, "recycler report, All reported, return");
                    }
                } catch (Exception e) {
                    TunnelLogger.logThrowableFormatted("K3FilterBar recycler report onScrollStateChanged error", e);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (adapter != null && adapter.getItemCount() != exposedPositions.size()) {
                        // Runs on every scroll frame, relying on the 100 ms throttle in
                        // reportVisibleItems to limit how many scans actually happen.
                        reportVisibleItems(recyclerView, adapter);
                    } else {
                        TunnelLogger.logRawTagged(TAG, "recycler report, All reported, return");
                    }
                } catch (Exception e) {
                    TunnelLogger.logThrowableFormatted("K3FilterBar recycler report onScrolled error", e);
                }
            }
        });
    }

    /**
     * 重置曝光状态
     */
    public void reset() {
        // Only clears the recorded positions; the registered listeners and lastScanTime stay as
        // they are, so the next scan can still be throttled.
        exposedPositions.clear();
        TunnelLogger.logRawTagged(TAG, "recycler report state reset");
    }

    /**
     * 曝光监听器
     */
    public interface ExposureListener {
        /**
         * 当列表 Item 曝光时触发
         * @param position Adapter 中的位置
         */
        void onItemExposed(int position);
    }
}
