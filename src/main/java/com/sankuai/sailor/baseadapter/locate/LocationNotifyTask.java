/*
 * Runnable that hands one locate result to the controller's location page as a success, and does
 * nothing when no page is attached at run time.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.meituan.android.common.locate.MtLocation;

public final class LocationNotifyTask implements Runnable {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    /**
     * 本次定位的经纬度
     */
    public final MtLocation location;

    public LocationNotifyTask(LocateController controller,
                              MtLocation mtLocation) {
        this.locateController = controller;
        this.location = mtLocation;
    }

    @Override
    public final void run() {
        // The page is read when the task runs, not when it was built.
        if (locateController.locationPage != null) {
            locateController.locationPage.onLocateSuccess(location);
        }
    }
}
