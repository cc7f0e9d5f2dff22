/*
 * Queues load, render and empty requests for one dynamic layout and runs them one at a time
 * through a StateExecutor. The executor receives the shared DynamicContext (stateData) and the
 * ControllerContext (holder). Entry points such as load, loadInto, renderInto and enqueueEmpty add
 * a StateHolder to pendingQueue and call executeNext. executeNext starts the next holder only
 * while stateData.running is false; otherwise the holder waits until resume or runPending is
 * called. Once stateData holds a DynamicLayoutController, refresh, event and exposure calls are
 * forwarded to it. While a state is running, release only marks stateData destroyed; otherwise it
 * calls reset, which tears down stateData, the view, the listeners and the lifecycle registration.
 */
package com.meituan.android.dynamiclayout.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.dynamiclayout.api.list.ReleasableController;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.lifecycle.ActivityLifeCycleUtil;
import com.meituan.android.dynamiclayout.lifecycle.EmptyLifecycleListener;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Drives one dynamic layout through a queue of state holders. Load, render and empty requests wait
 * in pendingQueue, and the executor runs them one at a time, only while stateData.running is false.
 */
public final class DynamicControllerImpl
        implements DynamicController, ReleasableController, DynamicContext.ContextProvider2,
        RunningStateQueue.Resumable {
    /**
     * First-in, first-out list of holders waiting to run. executeNext polls one head per call, so
     * holders run in the order they were enqueued.
     */
    public final ConcurrentLinkedQueue<DynamicContext.StateHolder<?>> pendingQueue
            = new ConcurrentLinkedQueue<>();
    public final StateExecutor executor;
    public final DynamicContext stateData;
    public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    public final DynamicConfig options;
    public final ControllerContext holder;

    /**
     * Runs when the host activity is destroyed. The controller's onDestroy runs only under the
     * AGGRESSIVE memory strategy. The executor is destroyed and holder.context is cleared in every
     * case, so states that check context.context (as DynamicCreateState.canStart does) refuse to
     * start afterwards.
     */
    public final EmptyLifecycleListener lifecycleListener = new EmptyLifecycleListener() {
        @Override
        public final void onDestroy(FragmentActivity fragmentActivity) {
            DynamicLayoutController current = stateData.controller;
            if (current != null && current.getMemoryStrategy() == DynamicMemoryStrategy.AGGRESSIVE) {
                DynamicContext state = stateData;
                if (state != null) {
                    DynamicLayoutController stateController = state.controller;
                    if (stateController != null) {
                        stateController.onDestroy(fragmentActivity);
                    }
                }
            }
            executor.destroy();
            holder.context = null;
        }
    };

    /**
     * Set in onLayoutSizeReady after listeners have been told the container size. executeNext and
     * reset clear it, together with sizeAllowed.
     */
    public volatile boolean sizeReady;
    /**
     * Gate for onLayoutSizeReady. allowSizeReady opens it, and it closes again whenever
     * executeNext starts a holder or reset runs.
     */
    public volatile boolean sizeAllowed;
    public LayoutStateListener refreshListener;
    /**
     * Timeout watcher posted by enqueueRender. It is kept so that a later render or reset can
     * remove it from mainHandler before it fires.
     */
    public RenderTimeoutTask refreshTask;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DynamicControllerImpl(Context context, DynamicConfig renderer) {
        this(context, renderer, null);
    }

    /**
     * callback is the RunningStateQueue this controller belongs to. It is stored in stateData, and
     * reset uses it to remove this instance when queue removal is enabled. The prefetch, refresh,
     * cache, render and hit-slop settings are read from the renderer once, here.
     */
    public DynamicControllerImpl(Context context, DynamicConfig renderer, RunningStateQueue callback) {
        this.options = renderer;
        this.holder = new ControllerContext();
        this.holder.mainHandler = new Handler(Looper.getMainLooper());
        // Cache of at most 20 controllers keyed by cacheKey, filled by DynamicCreateState after a
        // successful view creation. Past that size, the least recently used entry is dropped.
        this.holder.viewCache = new LruCache<>(20);
        this.holder.context = context;

        this.stateData = new DynamicContext();
        this.stateData.context = context;
        this.stateData.callback = callback;
        this.stateData.renderer = renderer;
        this.stateData.notifier = new StateNotifier(this);
        this.stateData.controllerImpl = this;
        this.stateData.trace = TraceManager.createDefault();
        this.stateData.prefetchFlag = renderer.isPrefetch();
        this.stateData.refreshFlag = renderer.isRefresh();
        this.stateData.cacheFlag = renderer.isCache();
        this.stateData.renderFlag = renderer.isRender();
        this.stateData.touchEnabled = renderer.enableHitSlop;
        this.stateData.trace.markNewApi();
        this.stateData.trace.setMemoryStrategy(renderer.memoryStrategy());
        String channel = renderer.getChannel();
        // When the channel is null or empty, the host activity name is used as the channel label
        // in the trace.
        String channelName = TextUtils.isEmpty(channel) ? DynamicHelper.getActivityName(context) : channel;
        this.stateData.trace.setBusinessAndChannel(renderer.getBusiness(), channelName);
        this.stateData.trace.setTagProvider(null);
        this.executor = new StateExecutor();

        // The matching unregister happens in reset, and only when lifecycle unregistering is
        // enabled in DynamicLayoutConfig.
        ActivityLifeCycleUtil.registerActivityListener(context, lifecycleListener);
    }

    /**
     * Queues a data-only load. If a state is already running, the holder just waits in
     * pendingQueue. It starts only when executeNext is called again after running turns false, for
     * example through resume or runPending.
     */
    public final DynamicControllerImpl load(DynamicData data) {
        String dd = data != null ? data.toString() : "dynamicData==null";
        String threadName = Thread.currentThread().getName();
        boolean isDataThread = stateData != null && stateData.running.get();

        Logger2.info("DynamicControllerImpl", "load start %s threadName=%s running=%s queueSize=%s",
                dd, threadName, isDataThread, pendingQueue.size());

        // Only a load called on the main thread restarts the total timer and marks it ended.
        // enqueueRender checks that flag to decide whether it must start the timer itself.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            stateData.trace.totalTimer.ended = true;
            stateData.trace.totalTimer.startTime = SystemClock.uptimeMillis();
        }

        pendingQueue.add(new DynamicContext.DataState(data));
        executeNext();
        return this;
    }

    @Override
    public final void release() {
        // While a state is running, only destroyed is set and the running state is left untouched.
        // Otherwise reset tears everything down at once.
        DynamicContext s = stateData;
        if (s != null && s.running.get()) {
            stateData.destroyed = true;
            return;
        }

        reset();
    }

    @Override
    public final void refresh() {
        // With a controller, the data is rebound in place. Without one, a view already bound to
        // stateData is rendered again through the queue via renderInto.
        DynamicLayoutController c = getController();
        if (c != null) {
            c.rebindData(false);
        } else {
            DynamicContext state = stateData;
            if (state != null) {
                DynamicLayoutView view = state.view;
                if (view != null) {
                    renderInto(view);
                }
            }
        }
    }

    @Override
    public final void addListener(Event2 event) {
        DynamicLayoutController c = getController();
        if (c != null) {
            c.dispatchEvent(event);
        }
    }

    /**
     * Removes callback only when it is already registered; adding happens in removeListener below.
     */
    @Override
    public final void setStateListener(StateListener callback) {
        CopyOnWriteArrayList<StateListener> list = listeners;
        if (list != null && list.contains(callback)) {
            list.remove(callback);
        }
    }

    /**
     * Adds callback only when absent, so a listener registered twice is still notified once per
     * dispatch in onLayoutSizeReady.
     */
    @Override
    public final void removeListener(StateListener callback) {
        CopyOnWriteArrayList<StateListener> list = listeners;
        if (list != null && !list.contains(callback)) {
            list.add(callback);
        }
    }

    @Override
    public final void attachTo(FrameLayout layout) {
        DynamicLayoutController controller = getController();
        if (controller != null) {
            controller.scheduleLayoutExposure(layout);
        }
    }

    public final void notifyEvent(EventSubscriber defaultSubscriber) {
        DynamicLayoutController c = getController();
        if (c != null) {
            c.handleEvent(defaultSubscriber);
        }
    }

    public final void sendFeedback(ActionSubscriber callback) {
        DynamicLayoutController c = getController();
        if (c != null) {
            c.handleEvent(callback);
        }
    }

    @Override
    public final DynamicContext getStateData() {
        return stateData;
    }

    @Override
    public final void resume() {
        // When the queue is empty, an EmptyState is added so that the posted executeNext has a
        // holder to run.
        if (pendingQueue != null && pendingQueue.isEmpty()) {
            // 补一个空
            pendingQueue.add(new DynamicContext.EmptyState());
        }

        // executeNext is posted to the main looper rather than called directly, so the next holder
        // starts on the main thread whichever thread called resume.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                executeNext();
            }
        });
    }

    public final void runPending() {
        executeNext();
    }

    /**
     * Starts at most one holder per call, and only when no state is running; an empty queue does
     * nothing. Per-run fields are reset first: the size flags are closed, the previous task result
     * is cleared, and stateData.holder is set to the polled item before it goes to the executor.
     */
    public final void executeNext() {
        if (!stateData.running.get()) {
            DynamicContext.StateHolder<?> wrapper = pendingQueue.poll();
            if (wrapper != null) {
                sizeReady = false;
                sizeAllowed = false;
                stateData.task = null;
                stateData.holder = wrapper;
                executor.execute2(stateData, holder);
            }
        } else {
            Logger2.info("DynamicControllerImpl", "executeStateData->running, skip queueSize=%s", pendingQueue.size());
        }
    }

    public final DynamicLayoutController getController() {
        return stateData != null ? stateData.controller : null;
    }

    /**
     * Maps the internal state name to a public state; a null stateData reads as FAIL. Example:
     * stateRef RENDER with running false gives READY_TO_RENDER, or PREFETCH_SUCCESS when the
     * prefetch-wait improvement is enabled and reloading is true. RENDER while still running, and
     * any name other than FAIL, DONE or RENDER, gives RUNNING.
     */
    public final DynamicLayoutState getState() {
        DynamicLayoutState ret = DynamicLayoutState.FAIL;
        if (stateData == null) {
            return ret;
        }

        IRunningState.StateName stateName = stateData.stateRef.get();

        if (stateName == IRunningState.StateName.FAIL) {
            ret = DynamicLayoutState.FAIL;
        } else if (stateName == IRunningState.StateName.DONE) {
            ret = DynamicLayoutState.SUCCESS;
        } else if (DynamicLayoutConfig.getWaitPrefetchImprove() && stateData.reloading
                && stateName == IRunningState.StateName.RENDER && !stateData.running.get()) {

            ret = DynamicLayoutState.PREFETCH_SUCCESS;
        } else if (stateName == IRunningState.StateName.RENDER && !stateData.running.get()) {
            ret = DynamicLayoutState.READY_TO_RENDER;
        } else {
            ret = DynamicLayoutState.RUNNING;
        }

        return ret;
    }

    /**
     * Returns stateData.task. executeNext clears it before each new holder, so it stays null until
     * the running state sets it again.
     */
    public final Object getData() {
        return stateData != null ? stateData.task : null;
    }

    /**
     * Renders the data already loaded into group, without queueing a new load.
     */
    public final DynamicControllerImpl renderInto(ViewGroup group) {
        enqueueRender(null, group, true);
        return this;
    }

    public final DynamicControllerImpl loadInto(DynamicData dynamicData, ViewGroup group) {
        enqueueRender(dynamicData, group, false);
        return this;
    }

    /**
     * 传入ViewGroup，然后加一子View,然后插入队列
     */
    public final void enqueueRender(DynamicData data, ViewGroup parent, boolean withoutLoad) {
        // When the total timer was not started by a main-thread load, the load, parse, bind and
        // create timers are marked ended and the total timer starts now. The trace then measures
        // from this render request.
        if (stateData != null && !stateData.trace.totalTimer.ended) {
            stateData.trace.loadTimer.ended = true;
            stateData.trace.parseTimer.ended = true;
            stateData.trace.bindDataTimer.ended = true;
            stateData.trace.createViewTimer.ended = true;
            stateData.trace.totalTimer.startTime = SystemClock.uptimeMillis();
        }

        // A skeleton template is used only when skeleton loading is on and the data was prepared
        // beforehand. The same flag also governs the running branch below, where a skeleton render
        // never reaches waitAndExecute.
        boolean isSkeletonTemplate = DynamicLayoutConfig.getEnableSkeletonLoading() && (stateData != null && stateData.prepared);
        DynamicLayoutView view = DynamicLayoutViews.getOrCreateLayoutView(parent, isSkeletonTemplate);

        // When no layout view can be obtained for parent, nothing is queued or monitored.
        if (view == null) {
            return;
        }

        if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
            // 添加loading
            DynamicLayoutViews.addLoadingView(view, stateData);
        }

        view.setStateData(stateData);

        // 超时监控
        if (DynamicLayoutConfig.getEnableRenderTimeoutMonitor()) {

            // Any earlier timeout task is removed before a new one is posted, so only the latest
            // render is watched. The position from options, or -1 when there are no options, goes
            // into the task.
            try {
                mainHandler.removeCallbacks(refreshTask);
                int position = options != null ? options.position : -1;
                refreshTask = new RenderTimeoutTask(this, position);
                mainHandler.postDelayed(refreshTask, DynamicLayoutConfig.getRenderTimeoutMs());
            } catch (Throwable e) {
                Logger2.logException("DynamicControllerImpl", e);
            }
        }

        // When idle, this queues either a render-only ViewState or a combined data-and-view
        // holder, then starts it. When running, nothing is queued; only if refresh is enabled and
        // the view is not a skeleton is stateData handed to executor.waitAndExecute.
        if (!stateData.running.get()) {
            if (withoutLoad) {
                pendingQueue.add(new DynamicContext.ViewState(view));
            } else {
                pendingQueue.add(new DynamicContext.ViewStateHolder(new DynamicContext.DataAndView(data, view)));
            }
            executeNext();
        } else if (!isSkeletonTemplate) {
            // 如果在运行,验证一下,定制刷新,直接执行
            if (stateData.refreshFlag) {
                executor.waitAndExecute(stateData, holder);
            }
        }
    }


    /**
     * Rebuilds the data as a UI refresh and reloads it through load. Type "global" needs data that
     * parses as a JSON object; otherwise the method returns after prepareRefresh has already been
     * called. For any other type jsonObject stays null, so the builder carries only the UI refresh
     * flag.
     */
    public final void refreshFromType(String type, String data, boolean isIgnoreBusiness) {
        DynamicLayoutController controller = getController();
        if (controller == null) {
            Logger2.warn("DynamicControllerImpl", "refreshFromType type=%s fail getLayoutController is null", type);
            return;
        }

        DynamicContext ws = this.stateData;
        if (ws == null) {
            Logger2.warn("DynamicControllerImpl", "refreshFromType type=%s fail stateData is null", type);
            return;
        }

        controller.prepareRefresh();

        JSONObject jsonObject = null;
        if (TextUtils.equals(type, "global")) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    jsonObject = new JSONObject(data);
                } catch (Throwable e) {
                    Logger2.error("DynamicControllerImpl", "refreshFromType type=%s errMsg=%s", e, type, e.getMessage());
                }
            }
            if (jsonObject == null) {
                // 全局刷新,jsonData一定不能为空
                Logger2.warn("DynamicControllerImpl", "refreshFromType global refresh jsonData is null");
                return;
            }
        }

        DynamicData.Builder builder = new DynamicData.Builder();
        builder.setUiRefresh();

        // Template name, version, local path and URL are copied from the currently loaded data, so
        // the new JSON is paired with the same template.
        if (jsonObject != null && ws.data != null) {
            builder.setJsonData(jsonObject);
            builder.setRenderKey(ws.data.getTemplateName());
            builder.setTemplateVersion(ws.data.getTemplateVersion());
            builder.setExtraInfo(ws.data.getLocalPath());
            builder.setTemplateUrl(ws.data.getTemplateUrl());
        }

        // The ignore flag and a LayoutStateListener are set before load runs the refresh holder.
        // removeListener adds refreshListener to listeners when it is absent.
        ws.setIgnoreFlag(true);
        refreshListener = new LayoutStateListener(this, isIgnoreBusiness);
        this.removeListener(refreshListener);
        load(builder.build());
    }

    /**
     * The timeout task is cancelled first. The state is then marked destroyed and reset to INIT
     * with running false, the controller is detached and unbound, and the view is emptied and
     * unbound. Listeners and size flags are cleared last.
     */
    public final void reset() {
        RenderTimeoutTask task = refreshTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        DynamicContext state = this.stateData;
        if (state != null) {
            state.destroyed = true;
            if (DynamicLayoutConfig.getEnableQueueRemove()) {
                RunningStateQueue queue = state.callback;
                if (queue != null) {
                    queue.remove(state.controllerImpl);
                }
            }
            state.controllerImpl = null;
            state.stateRef.set(IRunningState.StateName.INIT);
            state.running.set(false);
            state.notifier = null;
            state.trace = null;
            DynamicLayoutController controller = state.controller;
            if (controller != null) {
                // The controller is detached from its host; it is unbound from stateData below.
                controller.setHost(null);
            }
            if (DynamicLayoutConfig.getEnableLifecycleUnregister()) {
                ControllerContext context = this.holder;
                if (context != null) {
                    Context hostContext = context.context;
                    if (hostContext != null) {
                        ActivityLifeCycleUtil.unregisterActivityListener(hostContext, lifecycleListener);
                    }
                }
                DynamicLayoutController current = state.controller;
                if (current != null) {
                    current.releaseResources();
                }
            }
            state.setController(null);
            state.renderedRoot = null;
            // Off the main thread, with async removal enabled, child removal is posted to the
            // view's own queue through MultiTaskRunnable. Otherwise foreign children are removed
            // right here.
            if (state.view != null) {
                // 非主线程时移到View所在线程移除
                if (DynamicLayoutConfig.getEnableAsyncViewRemove()
                        && Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    View view = state.view;
                    if (view != null) {
                        view.post(new MultiTaskRunnable(state, view, 0));
                    }
                } else {
                    DynamicLayoutViews.removeForeignChildren(state.view);
                }
            }
            DynamicLayoutView layoutView = state.view;
            if (layoutView != null) {
                layoutView.setStateData(null);
            }
            state.view = null;
            state.holder = null;
            state.context = null;
            state.payload = null;
            CopyOnWriteArrayList<StateListener> list = listeners;
            if (list != null) {
                list.clear();
            }
            sizeReady = false;
            sizeAllowed = false;
        }
    }

    /**
     * Queues an EmptyState and tries to run it at once.
     */
    public final void enqueueEmpty() {
        pendingQueue.add(new DynamicContext.EmptyState());
        executeNext();
    }

    /**
     * Forwards to the controller's refreshData; without a controller it does nothing.
     */
    public final void notifyDestroy() {
        DynamicLayoutController controller = getController();
        if (controller != null) {
            controller.refreshData();
        }
    }

    public final void allowSizeReady() {
        sizeAllowed = true;
    }

    /**
     * Dispatches LAYOUT_SIZE_READY to every listener and returns true only when three checks pass:
     * skeleton loading is on, allowSizeReady was called since the last executeNext or reset, and
     * at least one listener is registered. Any failed check returns false and leaves sizeReady
     * untouched.
     */
    public final boolean onLayoutSizeReady(int w, int h) {
        if (!DynamicLayoutConfig.getEnableSkeletonLoading()) {
            return false;
        }

        if (!sizeAllowed) {
            Logger2.debug("LAYOUT_SIZE_READY->Controller", "分发容器尺寸失败->未允许");
            return false;
        }

        if (listeners == null || listeners.isEmpty()) {
            Logger2.debug("LAYOUT_SIZE_READY->Controller", "分发容器尺寸失败->参数错误,w=%s,h=%s", w, h);
            return false;
        }

        Logger2.debug("LAYOUT_SIZE_READY->Controller", "分发容器尺寸成功->w=%s,h=%s", w, h);

        for (StateListener l : listeners) {
            l.onStateChanged(DynamicLayoutState.LAYOUT_SIZE_READY);
        }

        sizeReady = true;
        return true;
    }

    /**
     * State shared with the executor and each state: the main-thread handler, the host context
     * (cleared on activity destroy) and the controller cache.
     */
    public static final class ControllerContext {
        public Handler mainHandler;
        public Context context;
        public LruCache<String, DynamicLayoutController> viewCache;
    }
}
