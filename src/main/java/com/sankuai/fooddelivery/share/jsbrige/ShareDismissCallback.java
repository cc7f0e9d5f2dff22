/*
 * Reacts to the share panel closing. It fails the bound bridge call with code -1 and channel 0
 * only when ShareManager has no current handler, then clears the current handler in either case.
 */
package com.sankuai.fooddelivery.share.jsbrige;

import com.dianping.codelog.Utils.c;
import com.sankuai.fooddelivery.share.ShareManager;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;

public final class ShareDismissCallback {

    public final SailorShareJsHandler handler;

    public ShareDismissCallback(SailorShareJsHandler handler) {
        this.handler = handler;
    }

    public final void onDismiss(int dismissScene) {
        c.i("分享面板取消, dismissScene：{0}", dismissScene);
        if (ShareManager.getInstance().getCurrentHandler() == null) {
            ShareResultNotifier notifier = new ShareResultNotifier();
            notifier.channel = 0;
            notifier.jsHandler = handler;
            notifier.fail(-1, "share panel canceled");
        }
        ShareManager.getInstance().destroyCurrentHandler();
    }
}
