/*
 * On each onResume, casts the container token to CompatContainerCallback and calls applyUiConfig,
 * so the UI config is applied again every time the container resumes; a token of any other type
 * fails the cast.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;

/**
 * 容器 UI 公共样式设置
 *
 */
public final class UILifecycleObserver extends ContainerLifecycleAdapter {

    @Override
    public final void onResume(NeoFrameworkContext neoFrameworkContext) {
        ((CompatContainerCallback) neoFrameworkContext.getContainerToken()).applyUiConfig();
    }
}
