/*
 * Handles the hideLoading bridge call: when the host activity is a SailorMPActivity, it hides that
 * activity's loading dialog. In every case it logs the outcome and reports one mpHideLoading
 * metric.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

/**
 * hideLoading隐藏加载控件js方法
 */
public class SailorMPActDialogJsHandler extends BaseJsHandler {
    private static final String TAG = "SailorMPActDialogJsHandler";

    @Override
    public final void exec() {
        Activity activity = jsHost().getActivity();
        TunnelLogger.logRawTagged(TAG, "SLMPActDialog hideLoading");

        // Any other host takes the else branch, including a null activity because instanceof is
        // false for null; it only logs and reports failure, and neither branch sends a JS
        // callback.
        if (activity instanceof SailorMPActivity) {
            SailorMPActivity sailorMPActivity = (SailorMPActivity)activity;
            sailorMPActivity.hideLoadingDialog();
            TunnelLogger.logRawTagged(TAG, "SLMPActDialog hideLoading success");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "SLMPActDialog hideLoading success");
            tags.put("code", "0");
            tags.put("type", "1");
            // Success reports value 1.0 with code 0 and type 1; the failure branch below reports
            // 0.0 with code 3 and no type tag.
            MonitorReporter.getInstance().report("mpHideLoading", 1.0f, tags);
        } else {
            TunnelLogger.logRawTagged(TAG, "SLMPActDialog hideLoading activity!=SailorMPActivity");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "SLTitans hideLoading failed");
            tags.put("code", "3");
            MonitorReporter.getInstance().report("mpHideLoading", 0.0f, tags);
        }
    }

    @Override
    public final String getSignature() {
        return "lOlCBsWenZwM0bpKiWWn5g6hDvNjPD+RCIfFGezbNxpMxI9O2syMSOLMfxPVW4rVEhmYuQFDLpgiwyg5lPpUYg==";
    }
}
