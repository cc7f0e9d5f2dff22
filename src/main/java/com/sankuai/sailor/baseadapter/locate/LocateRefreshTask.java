package com.sankuai.sailor.baseadapter.locate;

/**
 * Runs one locate refresh. The failure report to the page below runs even when skipLocate is true and no
 * locate request is made.
 */
public final class LocateRefreshTask implements LocateTask {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    /**
     * 是否跳过定位
     */
    public final boolean skipLocate;

    /**
     * 是否使用缓存
     */
    public final boolean useCache;

    /**
     * 是否展示加载
     */
    public final boolean showLoading;

    /**
     * 调用业务场景
     */
    public final int scene;

    public LocateRefreshTask(LocateController controller,
                             boolean skipLocate,
                             boolean useCache,
                             boolean showLoading,
                             int scene) {
        this.locateController = controller;
        this.skipLocate = skipLocate;
        this.useCache = useCache;
        this.showLoading = showLoading;
        this.scene = scene;
    }

    @Override
    public final void run() {
        if (!skipLocate) {
            locateController.onNoLocatePermission(scene, useCache, showLoading, false);
        }
        // locationPage may be null. The state update is then dropped, but the locate request above
        // has still run.
        if (locateController.locationPage != null) {
            locateController.locationPage.onLocateFail(2);
        }
    }
}
