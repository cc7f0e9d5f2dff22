/*
 * Exposes to Recce scripts a fire-and-callback call into a named Neo bridge. CustomApiPackage
 * registers it under both neo.bridge_async and gp.bridge_async, each with its own instance.
 */
package com.sankuai.globalpay.service.container.neo.recce.customapi;

import com.alvotia.internal.FlashListSubscriber;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.RecceInterface;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.base.bridge.NeoBridgeLoader;

public final class AsyncBridgeApi extends BaseCustomApi {
    public AsyncBridgeApi(NeoFrameworkContext neoFrameworkContext) {
        super(neoFrameworkContext);
    }

    /**
     * str names the bridge; the call returns at once and any result arrives through
     * bridgeCallback, wrapped in FlashListSubscriber.
     */
    @RecceInterface
    public void callAsync(String str, String str2, String str3, BridgeCallback bridgeCallback) {
        ((NeoBridgeLoader) NeoFramework.getContext().getBridge()).loadBridge(str).invoke(this.context, str2, str3, new FlashListSubscriber(bridgeCallback));
    }
}
