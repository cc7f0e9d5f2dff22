/*
 * Supplies the API object registered under "addRequestSignature" with APP scope in ApiRegistry.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.app_api.AddRequestSignatureApi;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public final class AddRequestSignatureApiProvider implements ApiFactory {

    /**
     * Builds a fresh AddRequestSignatureApi on every call and uses neither the context nor the
     * tunnelIdHolder.
     */
    @Override
    public BridgeApiBase create(KnbContextImpl context, TunnelIdHolder tunnelIdHolder) {
        return new AddRequestSignatureApi();
    }
}
