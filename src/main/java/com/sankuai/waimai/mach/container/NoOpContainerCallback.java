package com.sankuai.waimai.mach.container;

/**
 * ContainerCallback whose release does nothing, for places that need a callback.
 */
public class NoOpContainerCallback implements ContainerCallback {
    @Override
    public void release() {

    }
}
