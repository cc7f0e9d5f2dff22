/*
 * Holds a red packet as a long rpid, a short type and a greetings string, pushed and popped in
 * that order. The numeric widths must match on both sides: reading type with popInt instead of
 * popShort would misplace greetings. marshall sets no URI.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 红包信息
 */
public final class RedPacketInfo extends ProtoPacket {

    public long rpid;
    public short type;
    public String greetings;

    @Override
    public final void unmarshall(byte[] data) {
        super.unmarshall(data);

        rpid = popInt64();
        type = popShort();
        greetings = popString();
    }

    @Override
    public final byte[] marshall() {
        pushInt64(rpid);
        pushShort(type);
        pushString(greetings);

        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PRedPacketInfo{");
        sb.append("rpid=").append(rpid);
        sb.append(", type=").append(type);
        sb.append(", greetings='").append(greetings);
        return sb.toString();
    }
}
