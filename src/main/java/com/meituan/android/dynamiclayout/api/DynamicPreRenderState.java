/*
 * Pre-render step: once data, trace, controller and renderer are present, it asks the controller's
 * component factory to build a component tree for the context, stores the tree on the context, and
 * always moves on to RENDER.
 */
package com.meituan.android.dynamiclayout.api;

/**
 * 模版预渲染
 */
public final class DynamicPreRenderState extends AbsDynamicState {

    @Override
    public final boolean canStart(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        return context.data != null && context.trace != null && context.controller != null && context.renderer != null;
    }

    @Override
    public final StateName getStateName() {
        return StateName.PRE_RENDER;
    }

    @Override
    public final void onExecute(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        // Width comes from the layout params, or is -1 when they are absent; height is always
        // passed as -1.
        context.componentTree = context.controller.getComponentFactory().preRenderComponentTree(context, context.layoutParams != null ? context.layoutParams.width : -1, -1);
    }

    @Override
    public final StateName next() {
        return StateName.RENDER;
    }
}
