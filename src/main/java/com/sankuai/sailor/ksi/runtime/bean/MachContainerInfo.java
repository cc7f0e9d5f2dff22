/*
 * Creates container info from an id and page URL with "Mach" passed in the middle, or from another
 * instance's a, b and c fields.
 */
package com.sankuai.sailor.ksi.runtime.bean;

import com.meituan.msi.bean.ContainerInfo;

public final class MachContainerInfo extends ContainerInfo {

    public MachContainerInfo(String containerId, String pageUrl) {
        super(containerId, "Mach", pageUrl);
    }

    public MachContainerInfo(ContainerInfo containerInfo) {
        super(containerInfo.a, containerInfo.b, containerInfo.c);
    }
}
