/*
 * Converts a result code into success: 1001 or 1002 call success on the held notifier, while any
 * other code or a null notifier does nothing.
 */
package com.sankuai.fooddelivery.share.callback;

import com.sankuai.fooddelivery.share.model.ShareResultNotifier;

public final class ShareCallback {
    public final ShareResultNotifier shareModel;

    public ShareCallback(ShareResultNotifier model) {
        this.shareModel = model;
    }

    public final void handleResultCode(int resultCode) {
        if (resultCode == 1001 || resultCode == 1002) {
            if (this.shareModel != null) {
                this.shareModel.success();
            }
        }

    }
}
