/*
 * Stores index as the controller's pending scene, then asks its location page, which must be
 * non-null, to open the location chooser.
 */
package com.sankuai.sailor.baseadapter.locate;

public final class LocateStateTask implements LocateTask {
    public final LocateController l;
    public final int index;

    public LocateStateTask(LocateController locateController, int index, int type) {
        this.l = locateController;
        this.index = index;
    }

    @Override
    public final void run() {
        this.l.pendingScene = this.index;
        this.l.locationPage.openChooseLocationPage();
    }
}
