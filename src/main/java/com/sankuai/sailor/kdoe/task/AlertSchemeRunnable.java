/*
 * Carries a URL, extras and an activity into a deferred call that opens the URL with those extras
 * through RouterHelper, logging before and after.
 */
package com.sankuai.sailor.kdoe.task;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.waimai.foundation.router.RouterHelper;

/** decorView.post延迟执行的对象 */
public final class AlertSchemeRunnable implements Runnable {
    public final String url;
    public final android.os.Bundle extras;
    public final FragmentActivity activity;

    public AlertSchemeRunnable(
            Bundle bundle, FragmentActivity fragmentActivity, String url) {
        this.url = url;
        this.extras = bundle;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        Object[] logArgs = {this.url, this.extras};
        String target = this.url;
        Bundle bundle = this.extras;
        FragmentActivity fragmentActivity = this.activity;
        // Any Exception from the logger or the router is caught and logged with its message, so a
        // failed jump never escapes to the queue that runs this Runnable. Nothing is reported
        // back, because the posting task has already reported success.
        try {
            TunnelLogger.logFormattedTagged(
                    "KDOE",
                    "[KDOE-Jump] NewLink alertScheme: WMUriRouter.startUri, target={0}, extras={1}",
                    logArgs);
            RouterHelper.startUriWithExtras(fragmentActivity, target, bundle);
            KdoeLogger.logInfo("KDOEAlertSchemeTask: WMUriRouter.startUri executed with extras");
        } catch (Exception e) {
            KdoeLogger.logInfo(
                    "KDOEAlertSchemeTask: WMUriRouter.startUri failed: " + e.getMessage());
        }
    }
}
