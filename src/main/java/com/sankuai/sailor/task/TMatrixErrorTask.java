package com.sankuai.sailor.task;

import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew$g;

public final class TMatrixErrorTask extends com.sankuai.waimai.daltavo.a_2 {

    public final com.sankuai.waimai.touchmatrix.rebuild.factory.f factory;

    public TMatrixErrorTask(com.sankuai.waimai.touchmatrix.rebuild.factory.f controller) {
        this.factory = controller;
    }

    @Override
    public final void onJsError(Throwable th) {
        // The base handling runs first. The factory must be a DynamicDialogNew$g, or this cast
        // throws.
        super.onJsError(th);
        com.android.meituan.multiprocess.i.f("TMatrixTask", "onJsError", th);
        ((DynamicDialogNew$g) factory).b();
    }
}
