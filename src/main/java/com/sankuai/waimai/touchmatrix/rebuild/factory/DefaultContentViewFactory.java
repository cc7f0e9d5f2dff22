package com.sankuai.waimai.touchmatrix.rebuild.factory;

import android.app.Activity;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.mach.FullyDynamicDialogContentViewNew;

/**
 * Builds the fully dynamic content of a message's dialog: one module view per module of the
 * message's alert, handed to the callback once every module has loaded or failed.
 */
public final class DefaultContentViewFactory implements ContentViewFactory {

    @Override
    public void show(TMatrixMessage message, DynamicDialogController dialog, final DynamicDialogNew.ContentViewCallback callback) {
        Activity activity = dialog.getActivity();
        if (activity == null || message == null || message.showInfo == null) {
            return;
        }
        final FullyDynamicDialogContentViewNew view = new FullyDynamicDialogContentViewNew(activity);
        view.setControler(dialog);
        view.setMessage(message);
        view.bindAlertInfo(message.showInfo.businessData, new DynamicDialogNew.ContentLoadCallback() {
            @Override
            public void onContentLoaded() {
                callback.onContentViewCreated(view);
            }
        });
    }
}
