package com.sankuai.globalpay.service.container.neo.protocol.lifecycle;

import android.view.View;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;

/**
 * @Desc 页面容器的生命周期
 **/
public interface ContainerLifecycleObserver {
    /**
     * 执行在Activity的onCreate周期中
     */
    void onCreate(NeoFrameworkContext context);

    /**
     * 执行在Activity的onDestroy周期中
     */
    void onDestroy(NeoFrameworkContext context);

    /**
     * 执行在Activity的onPause周期中
     */
    void onPause(NeoFrameworkContext context);

    /**
     * 执行在Activity的onSetContentView周期后
     */
    void onContentViewCreated(NeoFrameworkContext context, View contentView);

    /**
     * 初始化完成
     */
    void onInit(NeoFrameworkContext context);

    /**
     * 执行在Activity的onStart周期中
     */
    void onStart(NeoFrameworkContext context);

    /**
     * 执行在Activity的onStop周期中
     */
    void onStop(NeoFrameworkContext context);

    /**
     * 执行在Activity的onResume周期中
     */
    void onResume(NeoFrameworkContext context);

    /**
     * 容器视图挂到窗口上时
     */
    void onAttach(NeoFrameworkContext context);

    /**
     * 容器视图从窗口移除时
     */
    void onDetach(NeoFrameworkContext context);
}
