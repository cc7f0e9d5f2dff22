package com.sankuai.xm.base.proto.protosingal;

/**
 * One signal server of the IM long connection: its host and port.
 */
public class ProtoSignal {
    private final String host;
    private final short port;

    public ProtoSignal(String host, short port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public short getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
