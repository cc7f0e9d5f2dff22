/*
 * Tracks one entry of a dynamic-layout list: its data, render key, position, size and the
 * controller that loads and renders it, as it moves between the INIT, PREFETCH, SKELETON_LOADING,
 * VISIBLE, INVISIBLE and RECYCLER states. prefetch loads data early, and only from INIT. bindTo
 * then renders into a container: it re-renders a prefetched or hidden item directly, or reloads
 * when the item isn't visible or its data changed. markInvisible and recycle take the item off
 * screen, and recycle releases the controller. The item passes its status to the controller's
 * DynamicContext through the blocked, prepared, dirty and reloading flags, so setLayoutView must
 * attach a controller first.
 */
package com.meituan.android.dynamiclayout.api.list;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutParams;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class DynamicLayoutItem {

    /**
     * Read once from the constructor's data; updateData replaces the data but leaves this key
     * unchanged.
     */
    public final String key;

    /**
     * Item position in it's list
     */
    public int position;
    /**
     * Set together with position through setPositionAndColumn.
     */
    public int column;
    public DynamicLayoutParams size; // 布局大小

    /**
     * Attached callback
     */
    public DynamicConfig.Builder callback;

    /**
     * 添加方式
     */
    public int loadType = 1;

    /**
     * Volatile because prefetch, markInvisible, recycle and bindTo read and write it without
     * taking the item's lock.
     */
    public volatile DynamicLayoutItemState state = DynamicLayoutItemState.INIT; // 视图状态
    /**
     * Written only through setPrefetched; no method here reads it except isPrefetched.
     */
    public volatile boolean prefetched;
    /**
     * Set by updateData and cleared by bindTo on its reload path, so a VISIBLE item is still
     * reloaded after a data update.
     */
    public boolean dataChanged = false;     // 数据已变更

    public DynamicData data;
    /**
     * setLayoutView and getLayoutHost synchronize on the item, but several methods read this field
     * directly without the lock.
     */
    public DynamicControllerImpl layoutView;


    /**
     * The data must be non-null, since its render key is read here.
     */
    public DynamicLayoutItem(DynamicData dynamicData) {
        this.data = dynamicData;
        this.key = dynamicData.getRenderKey();
    }

    public final void setState(DynamicLayoutItemState state) {
        this.state = state;
    }

    /**
     * 设置布局状态，loading 表示布局还在 loading
     */
    public final void setControllerLoading(boolean loading) {
        // Does nothing when no controller or no context is attached.
        if (layoutView != null) {
            DynamicContext context = layoutView.getStateData();
            if (context != null) {
                context.setBlocked(loading);
            }
        }
    }

    public final String describe() {
        return "pos=" +
                position +
                " dynamicData=" + (data != null ? data.toString() : "dynamicData==null") +
                " state=" +
                state +
                " dataChanged=" +
                dataChanged;
    }

    public final String getLoadTypeName() {
        // 2 maps to pre-render and 3 to reuse; any other value, including the default 1, maps to
        // newly created.
        switch (loadType) {
            case 2:
                return "预渲染";
            case 3:
                return "复用";
            default:
                return "新创建";
        }
    }

    /**
     * Synchronized to pair with setLayoutView, so callers see a fully published controller
     * reference.
     */
    public final synchronized DynamicController getLayoutHost() {
        return layoutView;
    }

    // ----------------------------------- Getter/Setters

    public final DynamicData getData() {
        return data;
    }

    /**
     * 所在列数
     */
    public final int getColumn() {
        return column;
    }

    public final DynamicLayoutParams getSize() {
        return size;
    }

    public final void setSize(DynamicLayoutParams size) {
        this.size = size;
    }

    public final DynamicConfig.Builder getCallback() {
        return callback;
    }

    /**
     * Empty body; the host argument is ignored.
     */
    public final void onHostAttached(ListHost DynamicLayoutHost) {
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setPositionAndColumn(int position, int column) {
        this.position = position;
        this.column = column;
    }

    public final DynamicLayoutItemState getState() {
        return state;
    }

    public final String getKey() {
        return key;
    }

    /**
     * 视图渲染，如果子布局没有渲染，则重新走一遍加载流程
     */
    public final void bindTo(ViewGroup sectionContainerView) {
        // Controller snapshot taken under the lock; the load and render calls below use this
        // snapshot, while the context flags are set through layoutView.
        final DynamicController DynamicLayoutHost;
        synchronized (this) {
            DynamicLayoutHost = this.getLayoutHost();
        }
        Logger2.debug("DynamicLayout#Item", "into start %s", this.describe());
        if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
            if (DynamicLayoutHost != null) {
                // A listener is built from this item and the host, then passed to removeListener.
                ItemSizeListener listener = new ItemSizeListener(this, DynamicLayoutHost);
                ((DynamicControllerImpl) DynamicLayoutHost).removeListener(listener);
            }
        }
        // Fast path: a prefetched or hidden item already holds loaded content, so it only clears
        // the reloading and blocked flags and renders. No load runs here, even when dataChanged is
        // true, and that flag stays set for a later call.
        if (getState() == DynamicLayoutItemState.PREFETCH || getState() == DynamicLayoutItemState.INVISIBLE) {
            setState(DynamicLayoutItemState.VISIBLE);
            setPrefetchTraceFlag(false);
            setControllerLoading(false);
            ((DynamicControllerImpl) DynamicLayoutHost).renderInto(sectionContainerView);
            return;
        }
        // Reload path for INIT, SKELETON_LOADING or RECYCLER items, or for a VISIBLE item whose
        // data was updated.
        if (getState() != DynamicLayoutItemState.VISIBLE || this.dataChanged) {
            // A skeleton item with a known size keeps its SKELETON_LOADING state, marks the
            // context prepared with that size and pushes the data into it. Every other case marks
            // the context unprepared and becomes VISIBLE.
            if (DynamicLayoutConfig.getEnableSkeletonLoading() && getState() == DynamicLayoutItemState.SKELETON_LOADING && this.size != null) {

                if (this.layoutView != null) {
                    DynamicContext context = this.layoutView.getStateData();
                    if (context != null) {
                        context.setPrepared(true);
                        context.layoutParams = this.size;
                    }
                }
                DynamicData dynamicData = this.data;
                DynamicContext.ContextProvider2 contextProvider2 = this.layoutView;
                if (contextProvider2 != null) {
                    DynamicContext staticContext = contextProvider2.getStateData();
                    if (staticContext != null) {
                        staticContext.setData(dynamicData);
                    }
                }
            } else {
                if (this.layoutView != null) {
                    DynamicContext context = this.layoutView.getStateData();
                    if (context != null) {
                        context.setPrepared(false);
                        context.layoutParams = this.size;
                    }
                }
                this.setState(DynamicLayoutItemState.VISIBLE);
            }
            setPrefetchTraceFlag(false);
            // Captured before dataChanged is cleared below, so the dirty flag carries whether this
            // is a data-driven reload.
            final boolean reload = this.dataChanged;
            DynamicContext.ContextProvider2 contextProvider2 = this.layoutView;
            if (contextProvider2 != null) {
                DynamicContext staticContext = contextProvider2.getStateData();
                if (staticContext != null) {
                    staticContext.setDirty(reload);
                }
            }
            //上屏前取消loading动画
            setControllerLoading(false);
            //需要重新渲染的控件需要取消标记
            this.dataChanged = false;
            // With stack-detail monitoring on, a single loadInto call loads and renders; otherwise
            // load is followed by renderInto.
            if (DynamicLayoutConfig.getEnableStackDetailMonitor()) {
                DynamicData dynamicData = this.data;
                ((DynamicControllerImpl) DynamicLayoutHost).loadInto(dynamicData, sectionContainerView);
            } else {
                DynamicData dynamicData = this.data;
                ((DynamicControllerImpl) DynamicLayoutHost).load(dynamicData);
                ((DynamicControllerImpl) DynamicLayoutHost).renderInto(sectionContainerView);
            }
        } else {
            // Reached only for a VISIBLE item with unchanged data, so repeated binds do no work.
            Logger2.debug("DynamicLayout#Item", "into skip(already visible, no data change) %s", this.describe());
        }
    }

    /**
     * 是否是预加载过的item
     */
    public final boolean isPrefetched() {
        return prefetched;
    }

    /**
     * 是否正在渲染
     */
    public final boolean isRenderReady() {
        // Returns the context's busy flag, or false when no controller or context is attached.
        if (layoutView != null) {
            final DynamicContext runtime = layoutView.getStateData();
            if (runtime != null) {
                return runtime.isBusy();
            }
        }
        return false;
    }

    /**
     * 数据发生更新
     */
    public final void updateData(DynamicData newData) {
        // The controller is not touched here; the next bindTo sees dataChanged and reloads.
        this.data = newData;
        this.dataChanged = true;
    }

    public final void prefetch(RangeCancelTask callback) {
        final DynamicController controller;
        synchronized (this) {
            controller = this.getLayoutHost();
        }
        // Only INIT items are prefetched; any other state makes the call a no-op, so repeated
        // calls never load twice.
        if (this.state == DynamicLayoutItemState.INIT) {
            long startTime = SystemClock.elapsedRealtime();
            // Set even when the controller or data is null, so a later bindTo takes the fast path.
            this.state = DynamicLayoutItemState.PREFETCH;
            if (controller != null && this.data != null) {
                // startTime is handed to the listener so the prefetch duration can be measured
                // from this point.
                PrefetchCompleteListener listener = new PrefetchCompleteListener(this, startTime, controller, callback);
                ((DynamicControllerImpl) controller).removeListener(listener);
                // Sets the reloading flag and names the load and render timers "prefetch" before
                // loading, so the trace attributes this work to prefetch.
                setPrefetchTraceFlag(true);
                ((DynamicControllerImpl) controller).load(this.data);
            }
        }
    }

    public final void markInvisible() {
        // 骨架屏加载中只标记布局阻塞，其余情况置为不可见
        if(this.state == DynamicLayoutItemState.SKELETON_LOADING) {
            // A skeleton item keeps its state and is only marked blocked.
            setControllerLoading(true);
        } else {
            this.state = DynamicLayoutItemState.INVISIBLE;
        }
    }

    /**
     * 回收
     */
    public final boolean recycle() {
        final DynamicController controller;
        synchronized (this) {
            controller = this.getLayoutHost();
        }
        if (controller != null) {
            // Returns false with no controller, an already recycled item or a prefetching one.
            // Otherwise it releases the controller, detaches it, sets RECYCLER and returns true.
            if (this.state != DynamicLayoutItemState.RECYCLER) {
                // 预渲染中的布局不回收
                if (this.state != DynamicLayoutItemState.PREFETCH) {
                    ((ReleasableController) controller).release();
                    this.setLayoutView(null);
                    this.state = DynamicLayoutItemState.RECYCLER;
                    return true;
                }
            }
        }
        return false;
    }
    // --------------------------- Monitor Value Setter

    public final void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public final void setPrefetched(boolean prefetched) {
        this.prefetched = prefetched;
    }

    public final synchronized void setLayoutView(DynamicControllerImpl layoutView) {
        this.layoutView = layoutView;
    }

    public final void setCallback(DynamicConfig.Builder callback) {
        this.callback = callback;
    }

    /**
     * Passing false clears only the reloading flag; the timer names keep whatever they were last
     * set to.
     */
    public final void setPrefetchTraceFlag(boolean reloading) {
        if (this.layoutView != null) {
            DynamicContext context = this.layoutView.getStateData();
            if (context != null) {
                context.setReloading(reloading);
                if(reloading) {
                    context.trace.loadTimer.name = "prefetch";
                    context.trace.renderViewTimer.name = "prefetch";
                }
            }
        }
    }
}
