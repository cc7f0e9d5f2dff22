/*
 * A RecyclerView that fans scroll callbacks out to two listener lists: expose listeners, called
 * with no arguments on every scroll, and distance listeners, which receive the current vertical
 * offset. Each constructor attaches a FlashScrollListener. That listener writes scrollState and
 * scrollDistance back into this view's public fields and calls dispatchOnScroll. When an
 * ItemHeightRecorder is set, the listener can rebuild the offset from recorded item heights.
 * notifyRenderComplete replays the expose dispatch once the main thread reaches the posted task.
 */
package com.sankuai.sailor.flash.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.waimai.machpro.component.expose.ExposeListener;
import com.sankuai.waimai.machpro.component.listener.ExposableView;
import com.sankuai.waimai.machpro.component.listener.ScrollListener;

import java.util.ArrayList;

/**
 * 承载卡片列表并抛出滚动事件的 RecyclerView。
 */
public class FlashListView extends RecyclerView implements ExposableView {
    /**
     * Created lazily by addExposeListener, so it stays null until the first listener is added and
     * every reader must check for null.
     */
    public ArrayList<ScrollListener> scrollListeners;
    /**
     * Vertical offset in pixels, kept up to date by FlashScrollListener and clamped there to zero
     * or above.
     */
    public int scrollDistance = 0;
    /**
     * Last state reported through onScrollStateChanged; it starts as idle.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    public final ArrayList<OnScrollDistanceListener> scrollDistanceListeners = new ArrayList<>();

    public FlashListView(@NonNull Context context) {
        super(context);
        addOnScrollListener(new FlashScrollListener(this));
    }

    /**
     * 分发滚动事件回调。
     */
    @Override
    public final void dispatchOnScroll() {
        if (this.scrollListeners != null) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException.
            ArrayList<ScrollListener> _tempScrollListeners = new ArrayList<>(this.scrollListeners);
            for (ScrollListener scrollListener : _tempScrollListeners) {
                scrollListener.onScroll();
            }
        }
    }

    @Override
    public final void addExposeListener(ExposeListener exposeListener) {
        if (this.scrollListeners == null) {
            this.scrollListeners = new ArrayList<>();
        }
        // Duplicates are ignored, so each expose listener is called at most once per dispatch.
        if (!this.scrollListeners.contains(exposeListener)) {
            this.scrollListeners.add(exposeListener);
        }
    }

    @Override
    public final void removeExposeListener(ExposeListener exposeListener) {
        ArrayList<ScrollListener> arrayList = this.scrollListeners;
        if (arrayList != null) {
            arrayList.remove(exposeListener);
        }
    }

    public FlashListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new FlashScrollListener(this));
    }

    public FlashListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new FlashScrollListener(this));
    }

    /**
     * 卡片渲染完成：在下一次布局之后重新分发一次滚动事件，让曝光监听看到渲染后的内容。
     */
    public final void notifyRenderComplete() {
        // Queued on the view's message queue rather than run synchronously, so the dispatch
        // happens after work already queued.
        post(new Runnable() {
            @Override
            public void run() {
                dispatchOnScroll();
            }
        });
    }

    public int getScrollDistance() {
        return this.scrollDistance;
    }

    public final void addScrollDistanceListener(OnScrollDistanceListener listener) {
        // Neither duplicates nor nulls are filtered; a listener added twice is notified twice per
        // scroll.
        this.scrollDistanceListeners.add(listener);
    }

    public final void removeScrollDistanceListener(OnScrollDistanceListener listener) {
        if (listener == null) {
            return;
        }
        this.scrollDistanceListeners.remove(listener);
    }

    /**
     * 滚动距离变化监听。
     */
    public interface OnScrollDistanceListener {
        void onScrollDistanceChanged(int i);
    }

    /**
     * Read by FlashScrollListener when a zero-delta scroll at rest forces the offset to be
     * recomputed; while null, that recomputation yields zero.
     */
    public ItemHeightRecorder itemHeightRecorder;

    /**
     * 设置记录每个 item 高度的组件。
     */
    public void setItemHeightRecorder(ItemHeightRecorder itemHeightRecorder) {
        this.itemHeightRecorder = itemHeightRecorder;
    }
}
