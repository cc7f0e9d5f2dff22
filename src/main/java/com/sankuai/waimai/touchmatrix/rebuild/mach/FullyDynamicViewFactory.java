/*
 * Content view factory that builds a FullyDynamicDialogContentViewNew for each message and passes
 * it to the finish callback. show relies on the listener stored earlier through setListener. The
 * controller must be a DynamicDialogNew.DefaultController, because it is cast to that type and its
 * context is used to create the view.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.ContentViewFactory;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

public final class FullyDynamicViewFactory implements ContentViewFactory {
    public DynamicDialogNew.DialogEventListener listener;

    public final void setListener(DynamicDialogNew.DialogEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void show(TMatrixMessage msg, DynamicDialogController controller,
                           DynamicDialogNew.ContentViewCallback finishBlock) {
        DynamicDialogNew.DefaultController controllerImpl = (DynamicDialogNew.DefaultController) controller;
        FullyDynamicDialogContentViewNew view = new FullyDynamicDialogContentViewNew(controllerImpl.getContext());
        // Listener, message and controller are all set before onContentViewCreated, so the
        // receiver always gets a fully configured view.
        view.setEventListener(this.listener);
        view.setMessage(msg);
        view.setControler(controllerImpl);
        finishBlock.onContentViewCreated(view);
    }
}
