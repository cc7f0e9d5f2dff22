/*
 * Implements the share module's host interface. Reports go through ShareResultReporter, and the
 * share name is the scheme host built from the uri props. The share text is the value of
 * wechatAppId() from the common props. A JS dismiss callback is wired to the dismissal of the
 * share dialog.
 */
package com.sankuai.sailor.task;

import com.sankuai.fooddelivery.share.ShareHost;
import com.sankuai.fooddelivery.share.jsbrige.ShareDismissCallback;
import com.sankuai.fooddelivery.share.util.ShareMarker;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.baseline.BaselineState;

public final class ShareConfigProvider implements ShareHost {
    @Override
    public ShareMarker getShareUtil() {
        return new ShareResultReporter();
    }

    @Override
    public String getShareName() {
        final Object props = BaselineState.getProps();
        return ((SailorInit.SailorProps) props).uriProps().buildSchemeHost();
    }

    @Override
    public void setJsCallback(final ShareDismissCallback shareDismissCallback) {
        // Each call adds a new listener for the dialog id "mach_pro_sailor_mkt_share_main"; the
        // callback receives the dismissal's int code.
        SailorDialogNotifier.getInstance().addDialogListener("mach_pro_sailor_mkt_share_main", new ShareDialogListener(shareDismissCallback));
    }

    @Override
    public String getShareText() {
        final Object props = BaselineState.getProps();
        return ((SailorInit.SailorProps) props).commonProps().wechatAppId();
    }
}
