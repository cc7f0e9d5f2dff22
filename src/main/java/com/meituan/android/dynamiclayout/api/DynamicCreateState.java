/*
 * Runs the view-creation step of the state flow. It builds a root view or component from the
 * controller and picks RENDER or FAIL as the next state. canStart requires a controller with a
 * root node, a renderer, a host context and a trace. canPrefetch returns true only for the native
 * view engine. onExecute stores the root in the shared DynamicContext and caches the controller in
 * ControllerContext.viewCache, and next returns the state it chose.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.dynamiclayout.api.options.ViewEngine;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.CreateViewEvent;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.mrn.utils.thread.ThreadUtils;

public final class DynamicCreateState extends AbsDynamicState {
    /**
     * Size used when the renderer supplies none; pair.first and pair.second are passed to
     * createView.
     */
    public static final Pair<Integer, Integer> DEFAULT_SIZE = new Pair<>(-1, -2);
    /**
     * Outcome of the last onExecute, read by next; null before any run.
     */
    public StateName nextState;

    @Override
    public final boolean canStart(DynamicContext w, DynamicControllerImpl.ControllerContext context) {
        DynamicLayoutController controller = w.controller;
        return controller != null
                && controller.hasRootNode()
                && w.renderer != null
                && context.context != null
                && w.trace != null;
    }

    @Override
    public final StateName getStateName() {
        return StateName.CREATE;
    }

    @Override
    public final boolean canPrefetch(DynamicContext w) {
        return w.renderer.viewEngine() == ViewEngine.NATIVE;
    }

    @Override
    public final void onExecute(DynamicContext w, DynamicControllerImpl.ControllerContext context) {
        Logger2.info(tag, "DynamicCreateState onRun start, %s", commonFullInfo(w));

        final DynamicLayoutController c = w.controller;
        // The last input type decides how much is rebuilt. COUNT_DOWN and REFRESH_TAG count as
        // partial refreshes and skip create-view timing; any other value, null included, counts as
        // a full build.
        String type = c.getListenerHolder().lastInput;
        boolean isCountDownRefresh = TextUtils.equals("COUNT_DOWN", type);
        boolean isTagRefresh = TextUtils.equals("REFRESH_TAG", type);
        boolean isFullBuild = !isCountDownRefresh && !isTagRefresh;
        // The cached path covers reloads and prepared data. Image pre-render is enabled only on
        // that path, and only when the config flag is on.
        boolean useCache = w.reloading || w.prepared;
        c.setImagePreRender(DynamicLayoutConfig.getEnableImgPreRenderFlag() && useCache);

        if (isFullBuild && !useCache) {
            w.trace.createViewTimer.startTime = SystemClock.uptimeMillis();
        }

        ThreadUtils.recordUptime();

        Object root = null;

        // Native views are created at the renderer size. Other engines create a component; when
        // the cached path and preload optimisation both apply, the layout width is passed (or -1
        // without layoutParams).
        if (w.renderer.viewEngine() == ViewEngine.NATIVE) {
            Pair<Integer, Integer> pair = w.renderer.size();
            if (pair == null) {
                pair = DEFAULT_SIZE;
            }

            root = c.createView(pair.first, pair.second);
        } else {
            if (useCache && DynamicLayoutConfig.getPreloadOptimize()) {
                root = c.createComponentAt(w.layoutParams != null ? w.layoutParams.width : -1);
            } else {
                root = c.createComponent();
            }
        }

        // On success, the root is kept for the render state and the controller is cached under
        // cacheKey.
        if (root != null) {
            nextState = StateName.RENDER;
            w.renderedRoot = root;

            // 新预渲染--缓存Controller
            context.viewCache.put(w.cacheKey, c);

            // When differs returns true for useCache and reloading, create timing starts from the
            // total start time. The end time is recorded only for full builds that are not
            // reloads.
            if (differs(useCache, w.reloading)) {
                w.trace.createViewTimer.startTime = w.trace.totalTimer.startTime;
            }

            if (isFullBuild) {
                // 非局部刷新
                if (!w.reloading) {
                    w.trace.createViewTimer.endTime = SystemClock.uptimeMillis();
                }
            }
        } else {
            String createMethod;
            if (w.renderer.viewEngine() == ViewEngine.NATIVE) {
                createMethod = "native_createRootView";
            } else if (useCache && DynamicLayoutConfig.getPreloadOptimize()) {
                createMethod = "prefetch_createComponent";
            } else {
                createMethod = "realtime_createComponent";
            }

            w.errorMessage = commonBasicInfo(w) + " 视图创建失败, viewEngine=" + w.renderer.viewEngine() + ", createMethod="
                    + createMethod + " returned null";
            Logger2.info(tag, w.errorMessage);

            // Reports are sent only when hasState is true; nextState becomes FAIL either way.
            if (w.hasState()) {
                w.trace.reportCreateViewResult("create_fail", w.errorMessage);
                w.trace.dispatchReport("MTFTotalSuccessRatio", w.errorMessage,
                        "MTFCreateViewCreateFail");
            }

            nextState = StateName.FAIL;
        }

        // Runs after both success and failure: when the controller allows refresh, it receives a
        // CreateViewEvent and is then frozen.
        if (c.isRefreshAllowed()) {
            c.dispatchEvent(new CreateViewEvent(context.context));
            c.freeze();
        }

        // Pruning requires prune mode, a RENDER outcome, the AGGRESSIVE strategy and a root model
        // that is not done; a done root model skips it.
        if (DynamicLayoutConfig.getEnableMemoryPruneMode() && nextState == StateName.RENDER) {
            boolean isUsingBackup = w.controller != null && w.controller.getRootModel() != null && w.controller.getRootModel().isDone() ? true : false;

            if (w.controller != null && w.controller.getMemoryStrategy() == DynamicMemoryStrategy.AGGRESSIVE && !isUsingBackup) {
                w.controller.pruneMemory();
            }
        }
    }

    @Override
    public final StateName next() {
        return this.nextState;
    }
}
