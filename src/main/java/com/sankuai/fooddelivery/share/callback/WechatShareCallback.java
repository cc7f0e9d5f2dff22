/*
 * Maps a WeChat SDK response to a share outcome: errCode 0 reports success, any other errCode
 * fails with that code and resp.errStr, and a null notifier ignores both.
 */
package com.sankuai.fooddelivery.share.callback;

import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WechatShareCallback {
    public final ShareResultNotifier shareModel;

    public WechatShareCallback(ShareResultNotifier model) {
        this.shareModel = model;
    }

    public final void onWechatResp(BaseResp resp) {
        int errCode = resp.errCode;
        if (errCode != 0) {
            if (this.shareModel != null) {
                this.shareModel.fail(errCode, resp.errStr);
            }
        } else if (this.shareModel != null) {
            this.shareModel.success();
        }

    }
}
