package com.dianping.sdk.pike.packet;

/**
 * A business message going up the connection; with an alias it goes to that alias's holders.
 */
public final class SendPacket {
    public String bizId;
    public String alias;
    public byte[] content;
    public String extra;
}
