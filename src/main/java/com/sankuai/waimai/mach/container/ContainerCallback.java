package com.sankuai.waimai.mach.container;

/**
 * Told by a Mach container how its template went: bundle loaded or not, input params valid or
 * not, render done or failed; release when the container is torn down.
 */
public interface ContainerCallback {
    void onBundleLoadFailure();

    void onInputParamsError2();

    void onRenderSuccess();

    void onRenderFailure();

    void release();
}
