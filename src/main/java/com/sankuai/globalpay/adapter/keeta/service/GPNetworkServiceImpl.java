/*
 * Builds network clients for the payment module. Each client gets a RawRequestHolder around the
 * "oknv" service from ServiceRegistry, and the caller's marker is reused when it already is such a
 * holder.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.globalpay.adapter.keeta.network.RawRequestHolder;
import com.sankuai.globalpay.adapter.keeta.network.RetrofitInfraNetworkClient;
import com.sankuai.globalpay.service.registry.net.RequestMarker;
import com.sankuai.globalpay.service.registry.service.IGPNetworkService;

import java.util.ArrayList;

public class GPNetworkServiceImpl implements IGPNetworkService {
    @Override
    public final RawRequestHolder getNetworkEngine() {
        // Looks the service up in the registry on every call and wraps it in a new holder.
        return new RawRequestHolder(ServiceRegistry.get("oknv"));
    }

    @Override
    public final RetrofitInfraNetworkClient createClient(String str, RequestMarker requestMarker, ArrayList arrayList) {
        RawRequestHolder rawRequestHolder;
        // Any marker that is not a RawRequestHolder, including null, is dropped and replaced by a
        // fresh holder, so nothing it carries reaches the client.
        if (requestMarker instanceof RawRequestHolder) {
            rawRequestHolder = (RawRequestHolder) requestMarker;
        } else {
            rawRequestHolder = getNetworkEngine();
        }
        return new RetrofitInfraNetworkClient(str, rawRequestHolder, arrayList);
    }
}
