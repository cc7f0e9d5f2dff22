/*
 * Holds the mutable state of one dynamic layout run and relays controller callbacks to the
 * controller implementation. A step of the run stores its outcome in holder as a StateHolder
 * subtype carrying data, a view, both, or nothing. syncDataFromState and bindViewState then copy
 * that outcome into data and view. Cancelling clears result and asks controllerImpl to enqueue an
 * empty state. Many flags are volatile or atomic so that writes from one thread are seen by
 * others, and lock gives callers a shared monitor.
 */
package com.meituan.android.dynamiclayout.api;

import android.content.Context;
import android.view.View;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 保存Controller需要缓存的数据
 */
public final class DynamicContext implements NodeListener, DynamicLayoutController.CompletionListener {

    public boolean visible;
    public Context context;
    public Object extra;
    public String cacheKey;
    public String templateVersion;
    public String pageName;
    public StateHolder holder = null;
    public InputStream stream;
    public DynamicConfig renderer;
    public DynamicLayoutParams layoutParams;
    public DynamicData data;
    public boolean configApplied = false;
    public int timeout = 500;
    public volatile int flags = 0;
    public Object result;
    public StateNotifier notifier;
    public DynamicLayoutController controller;
    public DynamicLayoutView view;
    public DynamicControllerImpl controllerImpl;
    public RunningStateQueue callback;
    public TraceManager.TraceContext trace;
    public volatile ExecuteException executeException;
    public String errorMessage;
    public volatile boolean ignoreFlag = false;
    /**
     * Starts at INIT, and reset puts it back there; being an AtomicReference, it can be read or
     * swapped from any thread without taking lock.
     */
    public final AtomicReference<IRunningState.StateName> stateRef = new AtomicReference<>(IRunningState.StateName.INIT);
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public DelegatingRunnable runnable;
    public volatile boolean prepared;
    public volatile boolean dirty;
    public volatile boolean reloading;
    public volatile boolean destroyed;
    public volatile boolean paused;
    public volatile boolean blocked;

    public final Object lock = new Object();

    // Template identity and the options of the renderer, copied at the start of a run.
    public String templateName;
    public String templateUrl;
    public volatile boolean cacheFlag;
    public volatile boolean prefetchFlag;
    public volatile boolean refreshFlag;
    public volatile boolean renderFlag;
    public boolean touchEnabled;
    /** Set while a caller waits for the running state to finish. */
    public final AtomicBoolean waiting = new AtomicBoolean(false);
    /** The run queued on the controller, if any. */
    public Object task;
    /** What the create state made (a view or a component), and the pre-rendered component tree. */
    public Object renderedRoot;
    public Object componentTree;
    public Object payload;
    public Object pendingRefresh;
    /** The view of a view state that is shown again without a new render. */
    public View cachedView;
    /** The view that hosts the layout. */
    public View hostView;

    /**
     * Carries data only; syncDataFromState copies it into data, and isRefresh reads its render
     * type.
     */
    public static final class DataState extends StateHolder<DynamicData> {
        public DataState(DynamicData data) {
            super(data);
        }
    }

    /**
     * Carries a view only; bindViewState adopts it.
     */
    public static final class ViewState extends StateHolder<DynamicLayoutView> {
        public ViewState(DynamicLayoutView dynamicLayoutView) {
            super(dynamicLayoutView);
        }
    }

    /**
     * Pairs data with its view so that one ViewStateHolder can deliver both together.
     */
    public static final class DataAndView {

        public final DynamicData data;
        public final DynamicLayoutView view;

        public DataAndView(DynamicData data, DynamicLayoutView view) {
            this.data = data;
            this.view = view;
        }
    }

    public static final class ViewStateHolder extends StateHolder<DataAndView> {
        public ViewStateHolder(DataAndView dataAndView) {
            super(dataAndView);
        }
    }

    /**
     * Marks a step that produced nothing; hasState still returns true for it, because holder is
     * non-null, so isEmptyState is the way to tell it apart.
     */
    public static final class EmptyState extends StateHolder<Void> {
        public EmptyState() {
            super(null);
        }
    }

    /**
     * Base of every outcome type; value is fixed at construction.
     */
    public static class StateHolder<Data> {

        public final Data value;

        public StateHolder(Data data) {
            this.value = data;
        }
    }

    public interface ContextProvider2 {
        DynamicContext getStateData();
    }

    @Override
    public final void onNodeReady(VirtualNodeBase node) {

    }

    /**
     * A cancelled run drops its result the same way clearRenderState does.
     */
    @Override
    public final void onCancel() {
        clearRenderState();
    }

    /**
     * controllerImpl is read once into a local, so a concurrent reassignment between the null
     * check and the call cannot make the call hit null.
     */
    public final void clearRenderState() {
        result = null;
        DynamicControllerImpl controllerImpl = this.controllerImpl;
        if (controllerImpl != null) {
            controllerImpl.enqueueEmpty();
        }
    }

    /**
     * Only DataState and ViewStateHolder change data; a ViewState, an EmptyState or a null holder
     * leaves the previous data in place.
     */
    public final void syncDataFromState() {
        if (holder instanceof DataState) {
            data = ((DataState) holder).value;
        } else if (holder instanceof ViewStateHolder) {
            DataAndView box = ((ViewStateHolder) holder).value;
            data = box.data;
        }
    }

    /**
     * The adopted view gets this context through setStateData; DataState, EmptyState or a null
     * holder leave view unchanged.
     */
    public final void bindViewState() {
        if (holder instanceof ViewState) {
            view = ((ViewState) holder).value;
            view.setStateData(this);
        } else if (holder instanceof ViewStateHolder) {
            DataAndView box = ((ViewStateHolder) holder).value;
            view = box.view;
            view.setStateData(this);
        }
    }

    public final boolean hasState() {
        return (holder != null);
    }

    public final DynamicController getListener() {
        return controllerImpl;
    }

    public final DynamicLayoutView getView() {
        return view;
    }

    public final boolean isEmptyState() {
        return holder instanceof EmptyState;
    }

    /**
     * With the background refresh option on, the answer comes only from holder: a DataState whose
     * data has render type "ui-refresh" gives true, and anything else, including a ViewStateHolder
     * whose data is a refresh, gives false. With the option off, it returns whatever setIgnoreFlag
     * stored.
     */
    public final boolean isRefresh() {
        if (DynamicLayoutConfig.getEnableBackgroundRefreshOpt()) {
            if (holder instanceof DataState && ((DataState) holder).value instanceof DynamicData) {
                DynamicData _tmpData = (DynamicData) ((DataState) holder).value;
                return "ui-refresh".equals(_tmpData.getRenderType());
            }
            return false;
        }
        return ignoreFlag;
    }

    /**
     * True if any one of the three flags is set.
     */
    public final boolean isBusy() {
        return destroyed || paused || blocked;
    }

    /**
     * Without a controller implementation the size is reported as not ready; otherwise
     * onLayoutSizeReady decides. The local copy guards against concurrent reassignment as in
     * clearRenderState.
     */
    public final boolean isVisible(int width, int height) {
        DynamicControllerImpl controllerImpl = this.controllerImpl;
        if (controllerImpl != null) {
            return controllerImpl.onLayoutSizeReady(width, height);
        }
        return false;
    }

    public final void setData(DynamicData data) {
        this.data = data;
    }

    public final void setIgnoreFlag(boolean flag) {
        this.ignoreFlag = flag;
    }

    /**
     * The old controller is detached first, so only the current one points back to this context.
     * Passing null just detaches. Passing the same controller again unhooks it and then hooks it
     * back.
     */
    public final void setController(DynamicLayoutController controller) {
        if (this.controller != null) {
            this.controller.setDataSource(null);
        }
        this.controller = controller;
        if (this.controller != null) {
            this.controller.setDataSource(this);
        }
    }

    public final void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Only view and the state name are reset; holder, data, result and all flags keep their
     * values.
     */
    public final void reset() {
        this.view = null;
        this.stateRef.set(IRunningState.StateName.INIT);
    }
}
