/*
 * Supplies MSI with one fixed ContainerInfo that names the container Recce. It is built once in
 * the constructor and returned unchanged on every call.
 */
package com.meituan.android.recce.common.bridge.msi;

import com.meituan.msi.bean.ContainerInfo;

/**
 * 将 Recce 容器注入 MSI Engine
 *
 */
public final class ContainerInfoProvider implements com.meituan.msi.context.ContainerInfoProvider {

    public final ContainerInfo containerInfo;

    public ContainerInfoProvider() {
        containerInfo = new ContainerInfo("1.32.7.0", "", "Recce");
    }

    @Override
    public final ContainerInfo getContainerInfo() {
        return containerInfo;
    }

}
