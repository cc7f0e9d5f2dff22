/*
 * Resolves a bridge by name through a service-loader lookup and takes the first match. A null or
 * empty result yields a NotFoundBridge, so callers never get null back.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge;

import com.sankuai.globalpay.service.container.neo.protocol.bridge.BridgeMarker;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.meituan.serviceloader.c;

import java.util.List;

public final class NeoBridgeLoader implements BridgeMarker {

    public final NeoBridge loadBridge(String bridgeName) {
        List<NeoBridge> neoBridges = c.load(NeoBridge.class, bridgeName);
        if (neoBridges == null || neoBridges.size() <= 0) {
            return new NotFoundBridge();
        }
        // When several implementations share a name, only the first in the list is used.
        return neoBridges.get(0);
    }

}
