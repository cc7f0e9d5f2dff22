/*
 * Holds per-connection state fixed at construction (protocol and creation time), alongside mutable
 * counters. For protocol 1 only, it also holds a SecureProtocolData whose id getSecureId exposes.
 */
package com.dianping.nvnetwork.tnold;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;

public final class ConnectionContext {

    public final int protocol;
    public final long createdAt;
    public int secureId;
    public int pendingCount = 0;
    public int legacyFlag;
    public SecureProtocolData protocolData;

    public ConnectionContext(int protocol, long createdAt) {
        this.protocol = protocol;
        // protocol 1 carries secure protocol data; any other protocol uses the legacy flag
        if (protocol == 1) {
            this.protocolData = new SecureProtocolData();
        } else {
            this.legacyFlag = 1;
        }
        this.createdAt = createdAt;
    }

    public final SecureProtocolData getProtocolData() {
        return protocolData;
    }

    public final int getCount() {
        return secureId;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns null when protocolData is absent. From construction that is the case for every
     * protocol other than 1, unless the public field is assigned later.
     */
    public final String getSecureId() {
        SecureProtocolData data = this.protocolData;
        return data == null ? null : data.id;
    }

    public final int getProtocol() {
        return protocol;
    }
}
