/*
 * Queued task that sets the controller's location page to locate type 2 when run, so the page must
 * already be set by then.
 */
package com.sankuai.sailor.baseadapter.locate;

public final class LocationRetryTask implements LocateTask {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    public LocationRetryTask(LocateController controller) {
        this.locateController = controller;
    }

    @Override
    public final void run() {
        locateController.locationPage.applyLocateType(2);
    }
}
