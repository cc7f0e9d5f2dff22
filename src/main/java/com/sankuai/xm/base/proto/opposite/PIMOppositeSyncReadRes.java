/*
 * Carries a read-sync response made of uid, msgUuid and deviceType. marshall sets a URI and pushes
 * the three fields, unmarshall pops them in the same order, and only msgUuid has a getter.
 */
package com.sankuai.xm.base.proto.opposite;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public final class PIMOppositeSyncReadRes extends ProtoPacket {
    public long uid;
    public String msgUuid;
    /**
     * 终端类型
     */
    public byte deviceType;

    @Override
    public final byte[] marshall() {
        setUri(26279982);
        pushLong(this.uid);
        pushString(this.msgUuid);
        pushByte(this.deviceType);
        return super.marshall();
    }

    @Override
    public final void unmarshall(byte[] data) {
        // The base class gets the data first. Popping out of push order would misalign every field
        // after the first mismatch.
        super.unmarshall(data);
        this.uid = popLong();
        this.msgUuid = popString();
        this.deviceType = popByte();
    }

    public final String getMsgUuid() {
        return this.msgUuid;
    }

    @Override
    public final String toString() {
        return "PIMOppositeSyncReadRes{" +
                "uid=" + this.uid +
                ", msgUuid=" + this.msgUuid +
                ", deviceType=" + this.deviceType +
                '}';
    }
}
