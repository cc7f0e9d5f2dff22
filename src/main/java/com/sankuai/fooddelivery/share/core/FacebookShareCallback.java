/*
 * Implements com.facebook.l with three methods that each report to the owning handler's notifier:
 * a(exception) fails with -1000 and the exception message, or a fixed text when it is null;
 * onCancel fails with -1; onSuccess reports success. The handler's share must already have run,
 * since every method dereferences handler.shareModel.
 */
package com.sankuai.fooddelivery.share.core;

import com.facebook.FacebookException;

public final class FacebookShareCallback implements com.facebook.l {
    public final FacebookShareHandler handler;

    public FacebookShareCallback(FacebookShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void a(FacebookException exception) {
        com.dianping.codelog.Utils.c.e(exception, "shared failed");
        String msg = exception != null ? exception.getMessage() : "shared failed";
        this.handler.shareModel.fail(-1000, msg);
    }

    @Override
    public final void onCancel() {
        com.dianping.codelog.Utils.c.i("shared canceled");
        this.handler.shareModel.fail(-1, "share canceled");
    }

    @Override
    public final void onSuccess(Object objResult) {
        com.facebook.share.d result = (com.facebook.share.d)objResult;
        com.dianping.codelog.Utils.c.i("shared success, postId:{0}", new Object[]{result.a()});
        this.handler.shareModel.success();
    }
}
