/*
 * Declares one factory method that turns a TMatrixMessage into a TMatrixPushViewNew.
 */
package com.sankuai.waimai.touchmatrix.show;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.TMatrixPushViewNew;

public interface PushViewFactory {
    TMatrixPushViewNew createPushView(TMatrixMessage message);
}
