/*
 * Starts a MarketingAPIManager.requestTrafficHaven call for the current activity when the bridge
 * asks for it.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;

import java.util.HashMap;

public class SLTrafficHavenApi implements IKsiApi {

    @KsiApiMethod(name = "requestTrafficHaven", scope = "ksi.default", request = HashMap.class)
    public void request(HashMap<String, Object> data, KsiCallback ksiCallback) {
        Activity activity = ksiCallback.getActivity();
        // With no activity nothing is requested, and the call fails with KsiErrors.getCode(58999).
        // Otherwise a success carrying no data is sent right after requestTrafficHaven returns,
        // whatever that request later yields.
        if (activity == null) {
            ksiCallback.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }
        MarketingAPIManager.requestTrafficHaven(activity);
        LogUtils.info("TrafficHavenModule", "TrafficHavenModule getTrafficHavenData");
        ksiCallback.onSuccess(null);
    }
}
