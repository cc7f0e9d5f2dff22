package com.dianping.nvlbservice;

/**
 * The kinds of tunnel the load balancer hands out addresses for, each with its bit in a set of
 * flags: the TCP shark tunnel (1) and the QUIC tunnel (4).
 */
public enum TunnelType {
    SHARK(1),
    QUIC(4);

    public final int flag;

    TunnelType(int flag) {
        this.flag = flag;
    }

    public static TunnelType[] all() {
        return values();
    }
}
