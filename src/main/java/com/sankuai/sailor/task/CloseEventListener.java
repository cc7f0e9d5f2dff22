/*
 * Passes JavaScript events from a rendered popup back to its dialog: when the script sends an
 * event named "close", the dialog is dismissed through its DialogControllerImpl, and every other
 * event name falls through the switch and is ignored.
 */
package com.sankuai.sailor.task;

import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

public final class CloseEventListener implements JSEventListener {
    public final TMatrixInitTask.PopupHolder popupHolder;

    public final DynamicDialogController dialog;

    public CloseEventListener(TMatrixInitTask.PopupHolder popupHolder, DynamicDialogController dialog) {
        this.popupHolder = popupHolder;
        this.dialog = dialog;
    }

    @Override
    public void onReceiveEvent(String name, MachMap event) {
        switch (name) {
            case "close":
                ((DynamicDialogNew.DialogControllerImpl) dialog).dismiss();
                break;
        }
    }
}
