/*
 * Keeps list cards pinned at the top of a RecyclerView by moving each card's real content view
 * into a separate LinearLayout. While a card is pinned, its slot in the list keeps a placeholder,
 * and the view moves back when the card scrolls into place again. Scroll, layout and adapter-data
 * events all end in updateSticky, which walks the precomputed sticky positions and decides for
 * each card, from the visible range and pixel offsets, whether to call attachSticky or
 * detachSticky. The view swap itself is delegated to the holder's StickyViewManager, and per-card
 * state lives in StickyViewBox objects built from the adapter's StickyViewCache.
 */
package com.sankuai.sailor.flash.list.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.FlashAdapter;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 基于状态机的 RecyclerView 吸顶辅助类
 * <p>
 * 在 RecyclerView 的滚动、布局变化或适配器数据变化时，
 * 通过维护每个可吸顶视图的状态（正常/吸顶中），将其从列表中分离并放入 {@link #stickyContainer} 进行固定显示，
 * 并在离开吸顶状态时恢复到列表中原来的位置。
 * </p>
 */
public class RecyclerViewStickyHelper2 extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {


    public final RecyclerView recyclerView;
    public final LinearLayout stickyContainer;
    public final FlashAdapter adapter;
    /**
     * Shared with the adapter; boxes are created from its wrappers, keyed by card id.
     */
    public final StickyViewCache stickyCache;

    /**
     * Holds one box per card id seen so far, found by linear search in updateSticky;
     * clearStickyViews empties it.
     */
    public final ArrayList<StickyViewBox> stickyBoxes = new ArrayList<>();

    /**
     * 所有可吸顶元素的位置。
     */
    public final ArrayList<Integer> stickyPositions = new ArrayList<>();

    public RecyclerViewStickyHelper2(@NonNull RecyclerView recyclerView,
                                     @NonNull LinearLayout stickyContainer,
                                     @NonNull FlashAdapter adapter
    ) {
        this.recyclerView = recyclerView;
        this.stickyContainer = stickyContainer;
        this.adapter = adapter;
        this.stickyCache = adapter.getStickyHelper();
    }

    /**
     * Until this is called, nothing triggers updateSticky. Every data callback rebuilds
     * stickyPositions before updating, so updateSticky walks positions from the current data set.
     */
    public final void registerObservers() {
        RecyclerView rv = this.recyclerView;
        rv.addOnScrollListener(this);
        rv.addOnLayoutChangeListener(this);

        RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();

                refreshStickyPositions(RecyclerViewStickyHelper2.this);
                updateSticky("onChanged");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);

                refreshStickyPositions(RecyclerViewStickyHelper2.this);
                updateSticky("onItemRangeChanged");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);

                refreshStickyPositions(RecyclerViewStickyHelper2.this);
                updateSticky("onItemRangeInserted");
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                refreshStickyPositions(RecyclerViewStickyHelper2.this);
                updateSticky("onItemRangeRemoved");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);

                refreshStickyPositions(RecyclerViewStickyHelper2.this);
                updateSticky("onItemRangeRemoved");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);

                refreshStickyPositions(RecyclerViewStickyHelper2.this);
                updateSticky("onItemRangeChanged");
            }
        };

        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * 刷新吸顶类型的组件的位置。
     */
    public static void refreshStickyPositions(RecyclerViewStickyHelper2 helper) {
        // The list is rebuilt from scratch by scanning every adapter position, so it stays in
        // ascending order. A card counts only when its featureInfo exists and its stickType is 1.
        ArrayList<Integer> positions = helper.stickyPositions;
        positions.clear();
        for (int i = 0; i < helper.adapter.getItemCount(); ++i) {
            FlashData flashData = helper.adapter.getDataSource().getVisibleCard(i);
            if (flashData != null &&
                    flashData.featureInfo != null &&
                    flashData.featureInfo.stickType == 1
            ) {
                positions.add(i);
            }
        }
    }

    /**
     * 根据可见范围和卡片位置，将可吸顶卡片放入或移出吸顶容器。
     */
    public final void updateSticky(String reason) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Only linear layouts are handled, because the visible range comes from
        // LinearLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linLayoutManager = ((LinearLayoutManager) layoutManager);
        int firstVisiblePos = 0;
        int lastVisiblePos = 0;
        // When no item is laid out, both lookups return RecyclerView.NO_POSITION (-1), so any
        // sticky position takes the detach branch below.
        firstVisiblePos = linLayoutManager.findFirstVisibleItemPosition();
        lastVisiblePos = linLayoutManager.findLastVisibleItemPosition();

        // When the list is scrolled but the holder for position 0 still exists with zero height,
        // the pixel comparisons below would not be settled yet, so the whole update is skipped.
        if (firstVisiblePos > 0) {
            RecyclerView.ViewHolder recyclerViewHolder = this.recyclerView.findViewHolderForAdapterPosition(0);
            if (null != recyclerViewHolder && recyclerViewHolder.itemView.getHeight() == 0) {
                // 若首个组件尚未被布局，则跳过sticky更新。
                return;
            }
        }

        for (int position : stickyPositions) {
            FlashData pos = adapter.getDataSource().getVisibleCard(position);
            // A missing card maps to the id -1, which matches only if the cache holds a wrapper
            // under that key.
            String id = pos != null ? pos.getId() : "-1";

            StickyViewBox stickyViewBox = null;
            for (int i = 0; i < this.stickyBoxes.size(); ++i) {
                StickyViewBox item = this.stickyBoxes.get(i);
                if (Objects.equals(item.dataId, id)) {
                    stickyViewBox = item;
                    break;
                }
            }
            // Boxes are created lazily the first time a card id is seen. Cards without a cache
            // wrapper are skipped entirely.
            if (stickyViewBox == null) {
                StickyViewCache.StickyViewWrapper wrapper = this.stickyCache.getWrapper(id);
                if (wrapper != null) {
                    stickyViewBox = new StickyViewBox(wrapper, id);
                }
                if (stickyViewBox != null) {
                    this.stickyBoxes.add(stickyViewBox);
                }
            }
            if (stickyViewBox == null) {
                continue;
            }

            // The card has scrolled above the viewport, so it should be pinned.
            if (position < firstVisiblePos) {
                // For example, stickyPositions [0] never pins card 0 here, while [0, 7] pins card
                // 0 once position 0 leaves the top.
                if (position == 0 && stickyPositions.size() == 1) {
                    // 唯一的可吸顶组件是第1个卡片时，不吸顶。
                    continue;
                }

                attachSticky(stickyViewBox);

            } else if (position > lastVisiblePos) {
                // Below the viewport, the card is returned to its list slot.
                detachSticky(stickyViewBox);

            } else {

                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {

                    // An already pinned card stays pinned while its list slot's bottom is at or
                    // above the pinned view's bottom plus the container top. For example, a
                    // container top of 100 and a content bottom of 80 keep it pinned until the
                    // slot bottom passes 180.
                    if (stickyViewBox.state == StickyViewBox.STATE_ATTACH) {
                        View contentView = stickyViewBox.wrapper.getContentView();
                        int bottom = holder.itemView.getBottom();
                        int contentViewBottom = contentView.getBottom();
                        int parentHeight = this.stickyContainer.getTop();
                        if (bottom <= contentViewBottom + parentHeight) {
                            attachSticky(stickyViewBox);
                            continue;
                        }

                    } else {
                        // For a card that is not pinned, the container is measured at its parent's
                        // width with unbounded height to get the total height of the views already
                        // pinned, so the new card sticks below them.
                        int parentHeight;
                        if (this.stickyContainer.getChildCount() == 0) {
                            parentHeight = 0;
                        } else {
                            // 按父布局宽度测量吸顶容器，得到其内容高度
                            this.stickyContainer.measure(
                                    View.MeasureSpec.makeMeasureSpec(((ViewGroup) this.stickyContainer.getParent()).getWidth(),
                                            View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            parentHeight = this.stickyContainer.getMeasuredHeight();
                        }
                        // For example, a container top of 0 with one 120 px view pinned gives a
                        // threshold of 120, so this card pins once its top reaches 120.
                        int stickThreshold = parentHeight + this.stickyContainer.getTop();
                        int top = holder.itemView.getTop();
                        if (top <= stickThreshold) {
                            attachSticky(stickyViewBox);
                            continue;
                        }
                    }
                }
                // Reached when the holder is missing or when neither threshold is met.
                detachSticky(stickyViewBox);
            }
        }

    }

    /**
     * Detaching first hands each real content view back to its holder. removeAllViews then drops
     * anything else left in the container, and clearing the boxes makes the next update rebuild
     * them from the cache.
     */
    public final void clearStickyViews() {
        for (StickyViewBox box : this.stickyBoxes) {
            detachSticky(box);
        }
        this.stickyContainer.removeAllViews();
        this.stickyBoxes.clear();
    }

    /**
     * 除筛选栏外，正在吸顶的卡片的高度之和。
     *
     * @return 高度之和。
     */
    public final int getStickyHeight() {
        // Counts only wrappers marked as sticking that have data and a content view. For example,
        // pinned cards of 80 px and 40 px plus a 60 px filter bar give 120.
        int allHeight = 0;
        for (StickyViewBox sticky : stickyBoxes) {
            FlashData data = sticky.wrapper.getData();
            if (data == null ||
                    Objects.equals(data.getType(), "native_sailor_c_common_filter_bar") ||
                    !sticky.wrapper.isSticking() ||
                    sticky.wrapper.getContentView() == null
            ) {
                continue;
            }

            int height = sticky.wrapper.getContentView().getHeight();
            allHeight += height;
        }
        return allHeight;
    }

    /**
     * Moves a card's real content view from its holder to the bottom of the sticky container and
     * marks the box and wrapper as sticking. For a box that is already attached, the call only
     * requests a new layout when the container has children with a positive total height but
     * itself reports zero height.
     */
    public final void attachSticky(StickyViewBox stickyViewBox) {

        StickyViewCache.StickyViewWrapper wrapper = stickyViewBox.wrapper;
        FlashBaseViewHolder holder = wrapper.getHolder();

        if (stickyViewBox.state == StickyViewBox.STATE_ATTACH) {
            LinearLayout parentView = this.stickyContainer;
            if (parentView != null && parentView.getChildCount() > 0 && parentView.getHeight() <= 0) {
                int height = 0;
                for (int i = 0; i < parentView.getChildCount(); ++i) {
                    height += parentView.getChildAt(i).getHeight();
                }
                if (height > 0) {
                    parentView.requestLayout();
                }
            }
            return;
        }

        if (holder == null) {
            return;
        }

        ViewParent tmpParent = this.stickyContainer.getParent();
        // This is read before addView. If the container's parent already has a layout pending, a
        // requestLayout is posted so the container is laid out again after that pass.
        boolean callMeBack = tmpParent != null && tmpParent.isLayoutRequested();

        StickyViewManager stickyManager = holder.getStickyHelper();
        if (stickyManager == null) {
            TunnelLogger.logRawTagged("Flash_StickyHelper", "sticky: viewHolder.getStickyManager() == null");
            return;
        }

        // Null means the holder's content is already detached, so there is nothing to add.
        View realContentView = stickyManager.detachRealContentView();
        if (realContentView == null) {
            // 该 viewHolder 处于吸顶中
            return;
        }

        // addView appends, so pinned cards stack in the order they were attached.
        this.stickyContainer.addView(realContentView);
        if (callMeBack) {
            this.stickyContainer.post(this.stickyContainer::requestLayout);
        }
        stickyViewBox.positionInContainer = this.stickyContainer.getChildCount() - 1;
        // 1 is STATE_ATTACH. The wrapper flag is what getStickyHeight and
        // StickyViewCache.isSticking read.
        stickyViewBox.state = 1;
        wrapper.setSticking(true);
    }

    /**
     * Reverses attachSticky; a box still in the detached state is left alone.
     */
    public final void detachSticky(StickyViewBox stickyViewBox) {

        if (stickyViewBox.state == StickyViewBox.STATE_DETATCH) {
            return;
        }

        StickyViewCache.StickyViewWrapper wrapper = stickyViewBox.wrapper;
        View realContentView = wrapper.getContentView();

        // The view has to leave the container before it is handed back, because
        // attachRealContentView rejects a view that still has a parent.
        this.stickyContainer.removeView(realContentView);

        StickyViewManager stickyHelper = wrapper.getHolder().getStickyHelper();
        if (stickyHelper != null) {
            stickyHelper.attachRealContentView(realContentView);
        }

        // 2 is STATE_DETATCH.
        stickyViewBox.state = 2;
        wrapper.setSticking(false);
    }

    /**
     * RecyclerView 布局变化时，向吸顶容器 post 一个任务。
     */
    @Override
    public void onLayoutChange(View v,
                               int left,
                               int top,
                               int right,
                               int bottom,
                               int oldLeft,
                               int oldTop,
                               int oldRight,
                               int oldBottom) {
        // Posting defers the update until the current layout pass has finished, so the positions
        // and heights read in updateSticky are settled.
        this.stickyContainer.post(() -> updateSticky("onLayoutChange"));
    }

    /**
     * 发生滚动时更新吸顶状态。
     *
     * @param recyclerView 正在被滚动的 RecyclerView
     * @param dx           水平方向滚动距离
     * @param dy           垂直方向滚动距离
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Zero-delta callbacks, which RecyclerView also sends after a layout, are ignored here;
        // layout changes reach updateSticky through onLayoutChange.
        boolean b = (dx == 0 && dy == 0);
        if (!b) {
            updateSticky("onScrolled");
        }

    }

    /**
     * Holds sticky state for one card, keyed by card id. attachSticky and detachSticky move state
     * between STATE_ATTACH and STATE_DETATCH. positionInContainer records the container index at
     * attach time, and toString reports it.
     */
    public static final class StickyViewBox {

        static final int STATE_ATTACH = 1;
        static final int STATE_DETATCH = 2;

        public final String dataId;
        public final StickyViewCache.StickyViewWrapper wrapper;
        /**
         * Boxes start detached, so the first attachSticky performs the move, and a detachSticky
         * before it does nothing.
         */
        public int state = STATE_DETATCH;
        public int positionInContainer;

        public StickyViewBox(StickyViewCache.StickyViewWrapper wrapper, String dataId) {

            this.wrapper = wrapper;
            this.dataId = dataId;
        }

        @Override
        public String toString() {
            return "StickyViewBox{" +
                    "stickyViewWrapper=" + wrapper +
                    ", dataId=" + dataId +
                    ", positionInStickyContainer=" + positionInContainer +
                    ", state=" + state +
                    '}';
        }
    }

}
