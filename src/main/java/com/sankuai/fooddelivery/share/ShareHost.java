/*
 * Declares getters for a ShareMarker, a share name and share text, plus a setter for a
 * ShareDismissCallback.
 */
package com.sankuai.fooddelivery.share;

import com.sankuai.fooddelivery.share.jsbrige.ShareDismissCallback;
import com.sankuai.fooddelivery.share.util.ShareMarker;

public interface ShareHost {
    ShareMarker getShareUtil();

    String getShareName();

    String getShareText();

    void setJsCallback(ShareDismissCallback callback);
}
