/*
 * Gives a bridge method that asks MarketingAPIManager to request traffic-haven data for the
 * current Activity, logs the request and then reports success at once.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;

import java.util.HashMap;

/**
 * @description: 请求流量港数据
 */
public class SLTrafficHavenApi implements IKsiApi {

    @KsiApiMethod(name = "requestTrafficHaven", request = HashMap.class, scope = "ksi.default")
    public void request(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        Activity activity = ksiApiContext.getActivity();
        if (activity == null) {
            ksiApiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }

        // Success is replied right after the request is started; the reply does not carry or wait
        // for any traffic-haven data.
        MarketingAPIManager.requestTrafficHaven(activity);
        TunnelLogger.logRawTagged("TrafficHavenModule", "TrafficHavenModule getTrafficHavenData");
        ksiApiContext.onSuccess(null);
    }
}
