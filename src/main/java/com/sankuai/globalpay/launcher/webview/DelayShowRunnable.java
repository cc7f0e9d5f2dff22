/*
 * When run, reports a forced delayed show and sets the activity's delayShowDisabled if its
 * fragment exists; then, only in preload mode before preload has finished, it marks preload
 * finished first, so a repeated run posts nothing more, and posts a task to the UI thread.
 */
package com.sankuai.globalpay.launcher.webview;

import androidx.camera.video.internal.encoder.q;

public final class DelayShowRunnable implements Runnable {
    public final WebViewActivity activity;

    public DelayShowRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.activity;
        WebViewFragment webViewFragment = webViewActivity.fragment;
        if (webViewFragment != null) {
            CashierWebReport.report("b_forex_pay_cashier_native_delay_show_force_sc", "forex_pay_cashier_delay_show_force", webViewFragment.buildTrackingParams());
            webViewActivity.delayShowDisabled = true;
        }
        if (webViewActivity.preloadMode && !webViewActivity.preloadFinished) {
            webViewActivity.preloadFinished = true;
            webViewActivity.runOnUiThread(new q(webViewActivity, 1));
        }
    }
}
