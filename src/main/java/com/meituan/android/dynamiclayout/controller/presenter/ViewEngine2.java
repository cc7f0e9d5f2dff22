/*
 * Contract for a rendering engine that turns a VirtualNodeBase tree into components or views and
 * attaches them to a DynamicLayoutView. Implementations must supply createComponent,
 * showComponentTree, clearContainer and createView. By default pre-rendering returns null, and the
 * sized createComponent overload ignores its size and measureOnly arguments and delegates to the
 * two-argument form.
 */
package com.meituan.android.dynamiclayout.controller.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.api.DynamicLayoutView;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

public interface ViewEngine2 {

    /**
     * 创建ViewEngine所需的Component实例
     */
    Object createComponent(DynamicLayoutController controller, VirtualNodeBase rootNode);

    /**
     * 将组件树应用到容器上.
     *
     * @param container 容器
     * @param component 组件
     */
    void showComponentTree(DynamicLayoutView container, DynamicContext component);

    void clearContainer(DynamicLayoutView container);

    View createView(DynamicLayoutController controller, VirtualNodeBase rootNode, int w, int width, ViewGroup container, boolean measureOnly);

    /**
     * 预渲染组件树
     *
     * @param ctx  文本上下文
     * @param maxW 预期渲染最大宽度
     * @param maxH 预期渲染最大高度
     * @return 预期渲染出的Component
     */
    default Object preRenderComponentTree(DynamicContext ctx, int maxW, int maxH) {
        // Null means that no pre-rendered component is available.
        return null;
    }

    /**
     * 创建ViewEngine所需的Component实例，默认忽略测量参数
     *
     * @param w          预期测量宽度
     * @param h          预期测量高度
     */
    default Object createComponent(DynamicLayoutController controller, VirtualNodeBase rootNode, int w, int h, boolean measureOnly) {
        return createComponent(controller, rootNode);
    }
}
