package com.dianping.nvnetwork;

import com.dianping.nvlbservice.ServiceLocator;
import com.dianping.nvlbservice.n;
import com.meituan.met.mercury.load.utils.LogRecord;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.network.NbParamsInterceptor;
import com.sankuai.globalpay.service.network.TokenHeaderInterceptor;
import com.sankuai.globalpay.service.network.UrlParamsInterceptor;
import com.sankuai.globalpay.service.registry.net.RequestMarker;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;

import java.util.ArrayList;

/**
 * The container's network component, built from the record that supplies the container's shared
 * components.
 */
public final class NetworkService {
    public final LogRecord record;

    public NetworkService(LogRecord record) {
        this.record = record;
    }

    /**
     * The network engine that the pay network service hands out.
     */
    public final RequestMarker getRequestMarker() {
        return n.k().getNetworkEngine();
    }

    /**
     * The pay module's own interceptors: common URL query parameters, the token headers and the
     * nbParams body.
     */
    public final ArrayList getInterceptors() {
        ArrayList interceptors = new ArrayList<>();
        interceptors.add(new UrlParamsInterceptor());
        interceptors.add(new TokenHeaderInterceptor());
        interceptors.add(new NbParamsInterceptor());
        return interceptors;
    }

    /**
     * The service address of the current environment.
     */
    public final String getBaseUrl() {
        IGPEnvService envService = ServiceLocator.getEnvService();
        return envService.getHost(NeoFramework.getContext().getAppContext(), envService.getEnv());
    }
}
