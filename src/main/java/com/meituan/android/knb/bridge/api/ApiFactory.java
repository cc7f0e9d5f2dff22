/*
 * Builds a bridge API instance from a KnbContextImpl and a TunnelIdHolder.
 */
package com.meituan.android.knb.bridge.api;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

public interface ApiFactory<T extends BridgeApiBase> {
    BridgeApiBase create(KnbContextImpl knbContextImpl, TunnelIdHolder tunnelIdHolder);
}
