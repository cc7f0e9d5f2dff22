/*
 * Forwards the task banners' bundle-load and render-start events to the controller's current
 * resource manager. The field is read on each call, and events are dropped while it is null.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

public final class TaskBannerCallback {

    public final TaskBannerController controller;

    public TaskBannerCallback(TaskBannerController controller) {
        this.controller = controller;
    }

    public final void onBundleLoaded(int bundleResult, String bundleId, boolean fromOnline) {
        if (controller.resourceManager != null) {
            controller.resourceManager.calledOnBundleLoadComplete("kflexbox_sailor_c_home_page_task_bottom_banner", fromOnline, bundleId, bundleResult);
        }
    }

    public final void onViewRenderStart() {
        if (controller.resourceManager != null) {
            // Render start is always reported with 0 and null.
            controller.resourceManager.calledOnViewRenderStart(0, null);
        }
    }
}
