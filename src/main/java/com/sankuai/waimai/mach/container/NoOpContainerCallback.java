package com.sankuai.waimai.mach.container;

/**
 * ContainerCallback that does nothing on any event, for places that need a callback.
 */
public class NoOpContainerCallback implements ContainerCallback {
    @Override
    public void onBundleLoadFailure() {
    }

    @Override
    public void onInputParamsError2() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFailure() {
    }

    @Override
    public void release() {

    }
}
