/*
 * Records the outcome of registering the sailor business with Alita in two places: a metric of
 * value 1 tagged with the code and message, and the tunnel log, which also gets the raw config
 * data.
 */
package com.sankuai.sailor.task;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.alita.platform.AlitaSDKManager;

import java.util.HashMap;

public final class AlitaRegisterListener implements AlitaSDKManager.AlitaBizRegisterListener {
    @Override
    public final void onComplete(String configDataString, int code, String message) {
        final String TAG = "SailorAlita";
        HashMap<String, String> params = new HashMap<>();
        // The code is turned into text because the tag map holds strings; a null message is stored
        // as null.
        params.put("code", String.valueOf(code));
        params.put("message", message);
        MonitorReporter.getInstance().reportMetric("Alita_sdk_register_complete", 1.0F, params);
        TunnelLogger.logFormattedTagged(TAG, "startBiz onComplete , code: {0}, message: {1}", code, message);
        TunnelLogger.logWithTag(TAG, "startBiz onComplete , configDataString: " + configDataString);
    }
}
