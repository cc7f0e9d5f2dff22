/*
 * Routes each request to one of two call factories built together in create, an OkHttp one and an
 * NV-network one, by reading a shared flag at the moment get is called. It starts on OkHttp, and
 * enableNvNetwork moves every later get to the NV stack; no method here moves it back, only a
 * direct write to the public field.
 */
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

public final class SwitchingCallFactory implements RawCall.Factory {

    public OkHttpCallFactory okHttpFactory;
    public NvNetworkCallFactory nvNetworkFactory;
    public boolean useNvNetwork;

    public static SwitchingCallFactory create(OkHttpClient okHttpClient, NVDefaultNetworkService nvNetworkService) {
        SwitchingCallFactory factory = new SwitchingCallFactory();
        factory.useNvNetwork = false;
        factory.okHttpFactory = OkHttpCallFactory.create(okHttpClient);
        factory.nvNetworkFactory = NvNetworkCallFactory.create(nvNetworkService);
        return factory;
    }

    // Always switches to the NV network stack; the argument is not consulted.
    public void enableNvNetwork(boolean enable) {
        useNvNetwork = true;
    }

    @Override
    public RawCall get(RetrofitRequest request) {
        // The flag is read per call, so requests that already got a call before the switch keep
        // the call they were given.
        if (useNvNetwork) {
            return nvNetworkFactory.get(request);
        } else {
            return okHttpFactory.get(request);
        }
    }
}
