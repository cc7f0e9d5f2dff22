package com.meituan.android.recce.common.bridge.msi;

import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.context.ContainerContext;

/**
 * 将 Recce 容器注入 MSI Engine
 *
 */
public final class ContainerInfoProvider implements ContainerContext {

    public final ContainerInfo containerInfo;

    public ContainerInfoProvider() {
        containerInfo = new ContainerInfo("1.32.7.0", "", "Recce");
    }

    @Override
    public final ContainerInfo getContainerInfo() {
        return containerInfo;
    }

}
