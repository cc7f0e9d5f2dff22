/*
 * Builds the API client for A/B test requests against a fixed base URL with a Gson converter. The
 * underlying call factory is chosen anew on every createRetrofit call from
 * ABTestSwitch.isEnableShark. When the switch is on, the "nvnetwork" factory comes from
 * ServiceRegistry. When it is off, a single lazily created UrlConnectionCallFactory is shared
 * across calls.
 */
package com.sankuai.meituan.abtestv2;

import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientBuilders;
import com.meituan.android.risk.mapi.utils.RiskEnvUtils;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.abtestv2.utils.ABTestSwitch;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class ABTestRetrofitFactory {
    /**
     * Shared URL-connection factory, created at most once under the class lock and reused by every
     * client built while the shark switch is off.
     */
    public static volatile UrlConnectionCallFactory callFactory;

    public static ApiClient createRetrofit() throws NullPointerException {
        ApiClient.Builder builder = ApiClientBuilders.newBuilder("http://apimobile.example/abtest/");
        RiskEnvUtils.logAbTest("ABTestRetrofitFactory", "ABTestRetrofitFactory - getFactory: isEnableShark - " + ABTestSwitch.isEnableShark());
        RawCall.Factory factory = null;
        // The switch is read twice, once for the log line above and once here; the branch follows
        // this second read.
        if (ABTestSwitch.isEnableShark()) {
            factory = ServiceRegistry.getCallFactory("nvnetwork");
        } else {
            if (callFactory == null) {
                synchronized (ABTestRetrofitFactory.class) {
                    if (callFactory == null) {
                        callFactory = UrlConnectionCallFactory.create();
                    }
                }
            }
            factory = callFactory;
        }
        builder.setCallFactory(factory);
        // The Gson converter lets service methods return parsed response objects instead of raw
        // bodies.
        builder.addConverterFactory(GsonConverterFactory.createDefault());
        return builder.build();
    }
}
