/*
 * Builds the table of custom APIs offered to Recce scripts, keyed by the name each is registered
 * under. Every entry shares the one context given to the constructor.
 */
package com.sankuai.globalpay.service.container.neo.recce.packages;

import androidx.annotation.Nullable;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.recce.customapi.AsyncBridgeApi;
import com.sankuai.globalpay.service.container.neo.recce.customapi.LxReportApi;
import com.sankuai.globalpay.service.container.neo.recce.customapi.NetworkRequestApi;
import com.sankuai.globalpay.service.container.neo.recce.customapi.RaptorReportApi;
import com.sankuai.globalpay.service.container.neo.recce.customapi.SyncBridgeApi;

import java.util.HashMap;

public final class CustomApiPackage {
    public final NeoFrameworkContext context;

    /**
     * The context may be null; it is stored and handed to every API as is.
     */
    public CustomApiPackage(@Nullable NeoFrameworkContext neoFrameworkContext) {
        this.context = neoFrameworkContext;
    }

    /**
     * Each call returns a new map with new API instances, so callers never share entries.
     */
    public final HashMap createApiMap() {
        HashMap hashMap = new HashMap();
        NeoFrameworkContext neoFrameworkContext2 = this.context;
        hashMap.put("neo.bridge", new SyncBridgeApi(neoFrameworkContext2));
        hashMap.put("neo.bridge_async", new AsyncBridgeApi(neoFrameworkContext2));
        // The gp keys get their own instances of the same classes as the neo keys, with the same
        // context.
        hashMap.put("gp.bridge", new SyncBridgeApi(neoFrameworkContext2));
        hashMap.put("gp.bridge_async", new AsyncBridgeApi(neoFrameworkContext2));
        hashMap.put("lx", new LxReportApi(neoFrameworkContext2));
        hashMap.put("raptor", new RaptorReportApi(neoFrameworkContext2));
        // The key networkRequest maps to an API that calls the bridge named network.
        hashMap.put("networkRequest", new NetworkRequestApi(neoFrameworkContext2));
        return hashMap;
    }
}
