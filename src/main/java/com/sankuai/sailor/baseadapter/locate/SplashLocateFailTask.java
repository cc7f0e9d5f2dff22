package com.sankuai.sailor.baseadapter.locate;

/**
 * Runs once the home page is ready after the splash locate failed (code 3): as after a failed
 * manual locate, the cached address becomes current, or the default one when it is invalid, and
 * core params are requested for it.
 */
public final class SplashLocateFailTask implements LocateTask {
    public final LocateController locateController;

    /**
     * Whether a toast may show when the core params request finds no region.
     */
    public final boolean showToast;

    /**
     * The caller's scene, handed on to the core params request.
     */
    public final int scene;

    public SplashLocateFailTask(LocateController controller, boolean showToast, int scene) {
        this.locateController = controller;
        this.showToast = showToast;
        this.scene = scene;
    }

    @Override
    public final void run() {
        locateController.resolveCachedAddress(true, false);
        locateController.requestCoreParamsByCache(0, scene, showToast);
    }
}
