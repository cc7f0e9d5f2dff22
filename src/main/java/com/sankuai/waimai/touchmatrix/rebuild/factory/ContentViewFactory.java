package com.sankuai.waimai.touchmatrix.rebuild.factory;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;

/**
 * Builds the content view of a message's dialog and hands it to the callback.
 */
public interface ContentViewFactory {

    void show(TMatrixMessage message, DynamicDialogController dialog, DynamicDialogNew.ContentViewCallback callback);
}
