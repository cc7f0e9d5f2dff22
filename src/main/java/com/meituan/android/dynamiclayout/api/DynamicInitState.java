/*
 * Picks the first transition of a template render: it reads the DynamicContext and sets `state`,
 * which next() returns, to REFRESH, RENDER, EMPTY, CREATE, BIND, PARSE or LOAD. After the early
 * exits, the lookup order is: reuse a controller that already has a root node while in empty
 * state, rebuild from TemplateCache when dirty, force LOAD while a theme is still uncached, then
 * try the controller cache, the parsed-node cache, a local file stream, and finally a download.
 * createController builds a controller and copies template details into the trace, and
 * bindController records memory-hit timings and moves to BIND.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.controller.cache.TemplateCache;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.controller.variable.VariableProvider;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class DynamicInitState extends AbsDynamicState {
    /**
     * Defaults to FAIL, so a path that sets nothing (such as an empty data key) leaves FAIL on a
     * fresh instance.
     */
    public StateName state = StateName.FAIL;
    @Override
    public final StateName getStateName() {
        return StateName.INIT;
    }

    @Override
    public final boolean canStart(@NonNull DynamicContext context, @NonNull final DynamicControllerImpl.ControllerContext controllerContext) {
        // Only the Android context on controllerContext is required here; template sources are
        // checked inside onExecute.
        return controllerContext.context != null;
    }

    @Override
    public final void onExecute(@NonNull DynamicContext context, @NonNull DynamicControllerImpl.ControllerContext controllerContext) {
        // case1： 走重点流程
        if (context.isRefresh()) {
            // Refresh short-circuits before any holder sync or cache lookup.
            state = StateName.REFRESH;
            return;
        }
        // case2: 走同key流程
        final String supportSmartFormat = DynamicLayoutConfig.smartFormat;
        // A held view state with a cached view skips all template loading and goes straight to
        // RENDER after rebinding.
        if (context.holder instanceof DynamicContext.ViewState && context.cachedView != null) {
            state = StateName.RENDER;
            context.bindViewState();
            return;
        }
        if (context.holder instanceof DynamicContext.DataState) {
            context.syncDataFromState();
        }
        // View-state holders sync both data and view, then still fall through to the template
        // lookup below.
        if (context.holder instanceof DynamicContext.ViewStateHolder) {
            context.syncDataFromState();
            context.bindViewState();
        }


        // This start time feeds both the local-file load timer and bindController's parse cost.
        long loadViewStartTime = SystemClock.uptimeMillis();
        // 获取templateId和layoutUrl 可直接运行参数的方式
        if (context.data == null || (TextUtils.isEmpty(context.data.getLocalPath())
                && TextUtils.isEmpty(context.data.getTemplateUrl())
                && context.data.getDataAccessor() == null)) {
            // 没有有效的模板信息来源，走空态渲染
            Logger2.log(tag, "模版加载失败, localPath/templateUrl/paramsGetter均为空, 进入EMPTY状态, %s", commonFullInfo(context));
            state = StateName.EMPTY;
            return;
        }

        // Copied into the context before the key is derived so later states and logs see the same
        // values.
        context.templateUrl = context.data.getTemplateUrl();
        context.templateName = context.data.getTemplateName();

        // The key is used by the controller cache, TemplateCache and LayoutFileManager, and it is
        // stored as cacheKey for the LOAD state.
        String key = DynamicHelper.getDataKey(context.data);
        Logger2.log(tag, "DynamicInitState onRun start, key=%s, %s", key, commonFullInfo(context));
        if (TextUtils.isEmpty(key)) {
            // With no key, state keeps its current value and no controller is created.
            return;
        }
        context.cacheKey = key;
        context.data.setExtraInfo(key);

        // The labeled block lets the nested file branches jump straight to the final controller
        // check without reaching the bind code.
        cacheLookup:
        if (context.controller != null && context.controller.hasRootNode() && context.holder instanceof DynamicContext.EmptyState) {
            // 空态可复用已有renderView
            state = StateName.CREATE;
        } else if (context.dirty) {
            // Cleared first so a dirty context forces only one rebuild; this branch skips the
            // controller cache and file lookup and relies on TemplateCache alone.
            context.dirty = false;
            DynamicLayoutController layoutController = createController(context, controllerContext);
            TagNode copyNode = TemplateCache.getInstance().getCopy(key);

            layoutController.setTemplateKey(context.data.getTemplateUrl());
            layoutController.setRootModel(copyNode);
            if (layoutController.getRootModel() != null) {
                bindController(context, layoutController, loadViewStartTime);
            } else {
                // 无根节点，进入Load状态
                state = StateName.LOAD;
            }
        } else if (TemplateResourceManager.getInstance().isThemeCachePending(context.data)) {
            // Even a cached template goes to LOAD while its theme is pending, because
            // LayoutController caches the theme after a successful load.
            Logger2.log(tag, "模板有主题但未缓存，需异步缓存主题 %s", commonBasicInfo(context));
            state = StateName.LOAD;
        } else {
            // Controller cache hit: its existing root model is reused and no node copy is fetched.
            DynamicLayoutController layoutController = controllerContext.viewCache.get(key);
            TagNode copyNode = null;
            if (layoutController == null) {
                // controllerCache失效，尝试从XMLCache获取已解析RootModel
                copyNode = TemplateCache.getInstance().getCopy(key);
                if (copyNode == null) {
                    // 未找到已渲染的节点，走标准流程
                    // 本地文件是否存在
                    if (key.startsWith("assets") || LayoutFileManager.getInstance(controllerContext.context).isCached(key)) {
                        InputStream is = LayoutFileManager.getInstance(controllerContext.context).loadTemplate(key);
                        if (is != null) {
                            Logger2.log(tag, "布局文件已缓存，走模板解析流程  %s", commonBasicInfo(context));

                            // add trace
                            long loadTime = SystemClock.uptimeMillis() - loadViewStartTime;
                            // Load timing is recorded only on a first render, not on reload or
                            // refresh, and is named "local".
                            if (!context.reloading && !context.isRefresh()) {
                                context.trace.loadTimer.restart(loadTime);
                                context.trace.loadTimer.ended = true;
                                context.trace.loadTimer.name = "local";
                            }
                            state = StateName.PARSE;
                            // The stream is handed to the PARSE state through the context.
                            context.stream = is;
                            break cacheLookup;
                        }
                    }

                    // Reached when no local file exists or loadTemplate returned null.
                    Logger2.log(tag, "无任何缓存命中，需走文件下载流程 %s", commonBasicInfo(context));
                    state = StateName.LOAD;
                    break cacheLookup;
                }
            }

            if (layoutController == null) {
                layoutController = createController(context, controllerContext);
            } else {
                Logger2.log(tag, "layoutController cached %s", commonBasicInfo(context));
            }

            // copyNode is non-null only when the controller was newly created, because a cached
            // controller already holds its own model.
            if (copyNode != null) {
                Logger2.log(tag, "XMLNode cached %s", commonBasicInfo(context));
                layoutController.setTemplateKey(context.templateUrl);
                layoutController.setTemplateId(context.templateName);
                layoutController.setDynamicData(context.data);
                layoutController.setRootModel(copyNode);
            }

            // For example, a cached controller that has a root model leads to BIND, while one
            // without a model leads to LOAD.
            if (layoutController.getRootModel() != null) {
                bindController(context, layoutController, loadViewStartTime);// update controller
            } else { // 走load流程
                state = StateName.LOAD;
            }
        }

        // Gives the LOAD, PARSE and CREATE paths a controller to use later; the early returns
        // above skip this.
        if (context.controller == null) {
            context.setController(createController(context, controllerContext));
        }
    }

    @NonNull
    public static DynamicLayoutController createController(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext) {
        final DynamicLayoutController controller = LayoutControllerFactory.buildController(
                controllerContext.context, context.renderer
        );

        if (context.trace != null && context.data != null) {
            final String tempId = context.data.getTemplateName();
            context.trace.templateName = tempId;
            context.trace.templateUrl = context.data.getTemplateUrl();
            context.trace.templateLocalPath = context.data.getLocalPath();
            context.trace.templateVersion = context.data.getTemplateVersion();
            // -1 marks a trace without a renderer position.
            context.trace.cardPosition = context.renderer != null ? context.renderer.position : -1;
            context.trace.setChannel(DynamicHelper.getActivityName(controller.getContext()));
            controller.setTemplateId(tempId);
            controller.setDynamicData(context.data);
        }
        controller.setTrace(context.trace);
        controller.setLoadPriority(context.renderer.priority);
        controller.setExposureLimit(context.renderer.retryCount);
        // The holder keeps only a weak reference, so the trace's variable provider does not keep
        // the controller alive.
        ControllerHolder holder = new ControllerHolder();
        holder.controllerRef = new WeakReference<>(controller);
        context.trace.setVariables(holder);
        return controller;
    }

    public static final class ControllerHolder implements VariableProvider {
        public WeakReference<DynamicLayoutController> controllerRef;

        @Override
        public final String getValue(String name) {
            DynamicLayoutController controller = controllerRef != null && controllerRef.get() != null ? controllerRef.get() : null;
            String value = null;
            if (controller != null && TextUtils.equals("flexbox_metrics_extension", name)) {
                value = controller.getStoredValue(name);
            }
            return value;
        }
    }

    /**
     * A memory hit means there is no load time, so on first renders loadTimer restarts at 0 and
     * parseTimer gets the time since loadTimeStart, for example 15 ms.
     */
    public final void bindController(DynamicContext context, DynamicLayoutController controller, long loadTimeStart) {
        if (!context.reloading && !context.isRefresh()) {
            long parseCost = SystemClock.uptimeMillis() - loadTimeStart;
            context.trace.loadTimer.restart(0L);
            context.trace.loadTimer.ended = true;
            context.trace.parseTimer.restart(parseCost);
            context.trace.parseTimer.ended = true;
        }

        // Timer names already set to "prefetch" are kept; otherwise they are labelled "memory".
        if (!TextUtils.equals(context.trace.loadTimer.name, "prefetch")) {
            context.trace.loadTimer.name = "memory";
        }
        if (!TextUtils.equals(context.trace.parseTimer.name, "prefetch")) {
            context.trace.parseTimer.name = "memory";
        }
        state = StateName.BIND;
        context.setController(controller);
    }

    @NonNull
    @Override
    public final StateName next() {
        return state;
    }
}
