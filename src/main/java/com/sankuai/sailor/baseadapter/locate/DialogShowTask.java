/*
 * Queued task that shows the out-of-region dialog from the controller's location page and stores
 * the returned dialog on the controller, so later runs can see it.
 */
package com.sankuai.sailor.baseadapter.locate;

public final class DialogShowTask implements LocateTask {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    /**
     * Dialog 类型
     */
    public final int dialogType;

    /**
     * Dialog 标题
     */
    public final String title;

    /**
     * Dialog 内容
     */
    public final String message;

    /**
     * 定位请求码
     */
    public final int requestCode;

    public DialogShowTask(LocateController controller,
                          int dialogType,
                          String title,
                          String message,
                          int requestCode) {
        this.locateController = controller;
        this.dialogType = dialogType;
        this.title = title;
        this.message = message;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // Keeps dialogs from stacking: a new one is shown only when none has been stored or the
        // stored one is no longer showing, and otherwise this run does nothing.
        if (locateController.dialog == null || !locateController.dialog.isShowing()) {
            locateController.dialog = locateController.locationPage.showOutRegionDialog(
                    dialogType,
                    requestCode,
                    title,
                    message
            );
        }
    }
}
