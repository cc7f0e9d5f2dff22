/*
 * Gives Recce scripts a blocking call into a named Neo bridge, returning its result as bytes.
 * Registered as both neo.bridge and gp.bridge.
 */
package com.sankuai.globalpay.service.container.neo.recce.customapi;

import com.meituan.android.recce.bridge.RecceInterface;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.base.bridge.NeoBridgeLoader;

public final class SyncBridgeApi extends BaseCustomApi {
    public SyncBridgeApi(NeoFrameworkContext neoFrameworkContext) {
        super(neoFrameworkContext);
    }

    @RecceInterface
    public byte[] call(String str, String str2, String str3) {
        // The bridge's returned object is turned into text with toString and then into bytes with
        // the platform charset.
        return ((NeoBridgeLoader) NeoFramework.getContext().getBridge()).loadBridge(str).invoke(this.context, str2, str3, null).toString().getBytes();
    }
}
