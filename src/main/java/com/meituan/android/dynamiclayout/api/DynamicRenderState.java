/*
 * Final render step: it attaches the rendered output to the context's view container, records
 * render and total timings, reports the outcome for non-refresh renders, and lets the controller
 * implementation signal that size is ready. The native engine moves the controller's root view
 * under the container. The Litho engine shows the component tree in the container and makes the
 * container the controller's root view. The state always moves on to DONE.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.api.options.ViewEngine;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.android.dynamiclayout.DynamicLayoutViewIds;

/**
 * 模版视图渲染状态.
 */
public final class DynamicRenderState extends AbsDynamicState {

    /**
     * Timing is skipped only for inputs labelled COUNT_DOWN or REFRESH_TAG; a lastInput of null or
     * any other string enables it, while a missing controller or listener holder disables it.
     */
    public static boolean isTimingEnabled(DynamicLayoutController controller) {
        if (controller == null) {
            return false;
        }
        if (controller.getListenerHolder() == null) {
            return false;
        }
        String refreshType = controller.getListenerHolder().lastInput;
        return !TextUtils.equals("COUNT_DOWN", refreshType) && !TextUtils.equals("REFRESH_TAG", refreshType);
    }

    @Override
    public final boolean canStart(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        return context.data != null && context.view != null && context.trace != null
                && context.controller != null && context.renderer != null;
    }

    @Override
    public final StateName getStateName() {
        return StateName.RENDER;
    }

    @Override
    public final void onExecute(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        Logger2.info(tag, "DynamicRenderState onRun start, %s", commonFullInfo(context));
        if (isTimingEnabled(context.controller)) {
            context.trace.renderViewTimer.startTime = SystemClock.uptimeMillis();
        }

        if (context.renderer.viewEngine() == ViewEngine.NATIVE) {
            // 替换Native视图，清理子视图防止重复添加.
            final String cacheKey = context.cacheKey;
            ViewGroup view = context.view;
            // The container is rebuilt only when the key it last showed differs from this
            // context's key, or when the root view sits under another parent. Showing key A again
            // with the root still inside changes nothing.
            if (!TextUtils.equals((String) view.getTag(DynamicLayoutViewIds.dynamic_layout_showing_view), cacheKey)
                    || (context.controller.getRootView() != null && context.controller.getRootView().getParent() != view)) {
                context.view.removeAllViews();
                View rootView = context.controller.getRootView();
                if (rootView != null) {
                    // A view can have only one parent, and addView throws for a child that already
                    // has one, so the root is detached first.
                    if (rootView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rootView.getParent()).removeView(rootView);
                    }
                    rootView.setTag(DynamicLayoutViewIds.dynamic_layout_view_key, context.cacheKey);
                    context.view.addView(rootView);
                }
                // Records which cache key is now on screen, for the comparison on the next render.
                context.view.setTag(DynamicLayoutViewIds.dynamic_layout_showing_view, cacheKey);
            }
        } else if (context.renderer.viewEngine() == ViewEngine.LITHO) {
            Logger2.info(tag, "Litho引擎开始showComponentTree %s", commonBasicInfo(context));
            if (context.getView() != null) {
                // The parent of the context's view is taken as the outer layout view; a height of
                // 0 in its params is changed to wrap content so the shown tree is not zero-height.
                ViewGroup dynamicLayoutView = (ViewGroup) context.getView().getParent();
                if (dynamicLayoutView != null) {
                    ViewGroup.LayoutParams params = dynamicLayoutView.getLayoutParams();
                    if (params != null && params.height == 0) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }
            // With skeleton loading on, the placeholder added by addLoadingView is removed before
            // the tree is shown.
            if (DynamicLayoutConfig.getEnableSkeletonLoading()) {
                context.setIgnoreFlag(false);
                DynamicLayoutViews.removeLoadingView(context.view, context);
            }
            context.controller.getComponentFactory().showComponentTree(context.view, context);
            context.controller.setRootView(context.view);
            // 开启最高级别的内存管理时注册对应的监听器.
            if (context.controller != null
                    && context.controller.getMemoryStrategy() == DynamicMemoryStrategy.AGGRESSIVE)
                context.controller.setListener(context);
        }


        if (isTimingEnabled(context.controller)) {
            context.trace.renderViewTimer.endTime = SystemClock.uptimeMillis();
        }
        // The total end time is set on every run, refreshes included, after whichever engine
        // branch ran.
        context.trace.totalTimer.endTime = SystemClock.uptimeMillis();

        // 记录总体渲染时间
        long totalTime = context.trace.totalTimer.getDuration();

        // Refresh renders and contexts without state skip reporting; otherwise trace.isReady()
        // selects the blank-view failure report over the success metric carrying totalTime.
        if (!context.isRefresh() && context.hasState()) {
            // 渲染结束，不是刷新操作才需要上报过程时间
            context.trace.templateUrl = context.data.getTemplateUrl();
            context.trace.reportTimers("渲染成功");
            context.trace.reportCreateViewSuccess();
            if (context.trace.isReady()) {
                Logger2.info(tag, "检测到白板, %s, totalTime=%s", commonBasicInfo(context), totalTime);
                context.trace.reportCreateViewResult("view_blank_fail", context.errorMessage);
                context.trace.dispatchReport("MTFTotalSuccessRatio", context.errorMessage, "MTFCreateViewBlankFail");
            } else {
                Logger2.info(tag, "渲染成功, %s, totalTime=%s", commonBasicInfo(context), totalTime);
                context.trace.reportFloatWithMessage("MTFTotalSuccessRatio", totalTime, "MTFlexboxSuccess");
            }
        }

        DynamicControllerImpl controllerImpl = context.controllerImpl;
        // allowSizeReady is called whether or not any reporting happened.
        if (controllerImpl != null) {
            controllerImpl.allowSizeReady();
        }
    }

    @Override
    public final StateName next() {
        return StateName.DONE;
    }
}
