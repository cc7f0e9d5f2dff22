package com.sankuai.sailor.homepage.k3.widget;

/**
 * 骨架屏动画控制
 */
public interface SkeletonAnimatable {
    /**
     * 启动入场动画
     */
    void startAnimation();

    /**
     * 停止动画
     */
    void stopAnimation();
}
