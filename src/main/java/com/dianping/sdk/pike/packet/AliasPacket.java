package com.dianping.sdk.pike.packet;

/**
 * Adds (operation 0) or removes (1) an alias of the connection under a biz id.
 */
public final class AliasPacket {
    public String bizId;
    public String alias;
    public int operation;
}
