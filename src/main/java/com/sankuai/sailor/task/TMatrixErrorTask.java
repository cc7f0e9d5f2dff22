package com.sankuai.sailor.task;

import com.sankuai.waimai.machpro.RenderListenerAdapter;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

public final class TMatrixErrorTask extends RenderListenerAdapter {

    public final DynamicDialogController dialog;

    public TMatrixErrorTask(DynamicDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onJsError(Throwable th) {
        // The base handling runs first; a script error fails the popup's render, as a failed
        // bundle load does in TMatrixViewContainer.
        super.onJsError(th);
        com.android.meituan.multiprocess.i.f("TMatrixTask", "onJsError", th);
        ((DynamicDialogNew.DialogControllerImpl) dialog).notifyRenderFailed();
    }
}
