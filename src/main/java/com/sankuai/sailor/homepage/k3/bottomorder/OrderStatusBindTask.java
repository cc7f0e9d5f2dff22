/*
 * Runnable that builds a dynamic-layout controller from the stored config using the bottom view's
 * context, loads the stored data into it and renders it into that view. Each run builds another
 * controller.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;

/**
 * 订单状态绑定任务类
 */
public final class OrderStatusBindTask implements Runnable {
    public final OrderStatusBottomView bottomView;
    public final DynamicConfig controller;
    public final DynamicData data;

    /**
     * 构造函数
     * 
     * @param bottomView 订单状态底部视图
     * @param controller 动态控制器配置
     * @param data 动态数据
     */
    public OrderStatusBindTask(OrderStatusBottomView bottomView, DynamicConfig controller, DynamicData data) {
        this.bottomView = bottomView;
        this.controller = controller;
        this.data = data;
    }

    @Override
    public final void run() {
        DynamicControllerImpl dynamicController = controller.createController(bottomView.getContext());
        // Load runs before renderInto, so the render uses this data.
        dynamicController.load(data);
        // 将DynamicController渲染到View中
        dynamicController.renderInto(bottomView);
    }
}
