/*
 * Do-nothing implementation of every page-container lifecycle callback, so an observer can extend
 * it and override only the stages it needs, as ReccePlugin does with onInit and onDestroy. Each
 * method ignores its arguments and returns at once, so a stage that is not overridden has no
 * effect. The class is concrete, so it can also be instantiated directly as an observer that does
 * nothing.
 */
package com.sankuai.globalpay.service.container.neo.protocol.lifecycle;

import android.view.View;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;

public class ContainerLifecycleAdapter implements ContainerLifecycleObserver {
    @Override
    public void onCreate(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onDestroy(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onPause(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onContentViewCreated(NeoFrameworkContext context, View contentView) {
        // 默认空实现
    }

    @Override
    public void onInit(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onStart(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onStop(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onResume(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onAttach(NeoFrameworkContext context) {
        // 默认空实现
    }

    @Override
    public void onDetach(NeoFrameworkContext context) {
        // 默认空实现
    }
}
