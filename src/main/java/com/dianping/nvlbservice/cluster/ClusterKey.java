/*
 * A value key that pairs a host with a tunnel type for hash-based maps; equals and hashCode both
 * cover the two fields.
 */
package com.dianping.nvlbservice.cluster;

import com.dianping.nvlbservice.TunnelType;

import java.util.Objects;

public final class ClusterKey {
    public String host;
    public TunnelType tunnelType;

    public static ClusterKey of(String host, TunnelType tunnelType) {
        ClusterKey key = new ClusterKey();
        key.host = host;
        key.tunnelType = tunnelType;
        return key;
    }

    public final String getHost() {
        return this.host;
    }

    public final TunnelType getTunnelType() {
        return this.tunnelType;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (ClusterKey.class != object.getClass()) {
            return false;
        }
        ClusterKey clusterKey = (ClusterKey) object;
        // Tunnel types are compared by reference.
        if (this.tunnelType != clusterKey.tunnelType) {
            return false;
        }
        return Objects.equals(this.host, clusterKey.host);
    }

    @Override
    public final int hashCode() {
        // host and tunnelType are public and mutable, so changing either after the key is stored
        // in a hash map changes its hash.
        return Objects.hash(new Object[]{host, tunnelType});
    }

    @Override
    public final String toString() {
        // Only SHARK prints as sharkV2; every other value, including null, prints as sharkQuic.
        return this.host + '_' + (this.tunnelType == TunnelType.SHARK ? "sharkV2" : "sharkQuic");
    }
}
