/*
 * Tag provider holding an id generated once at construction by LiveLogUtils.generateUuid. The
 * empty initial value is overwritten immediately.
 */
package com.meituan.android.knb.core.runtime;

import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.meituan.android.knb.protocol.KnbTagProvider;

public final class TunnelIdHolder implements KnbTagProvider {
    public String tunnelId = "";

    public TunnelIdHolder() {
        tunnelId = LiveLogUtils.generateUuid();
    }

    public final String getTunnelId() {
        return tunnelId;
    }
}
