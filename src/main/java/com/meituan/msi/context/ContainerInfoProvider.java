package com.meituan.msi.context;

import com.meituan.msi.bean.ContainerInfo;

/**
 * Gives the description of the container at the time of a call.
 */
public interface ContainerInfoProvider {
    ContainerInfo getContainerInfo();
}
