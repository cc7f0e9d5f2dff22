/*
 * Builds and parses a binary group read-sync packet. marshall sets a fixed URI, then pushes the
 * opposite UUID, three longs, a byte, a short, an array of byte arrays and deviceId. unmarshall
 * pops the same values back in the same order. The setters only fill fields before marshall, and
 * nothing here checks their values.
 */
package com.sankuai.xm.base.proto.opposite;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

public final class PGroupOppositeSyncRead extends ProtoPacket {
    public String oppositeUuid;
    /**
     * 自己的uid
     */
    public long fromUid;
    /**
     * 是指群id
     */
    public long toGuid;
    public long toGuidSeq;
    public byte deviceType;
    public short channel;

    /**
     * Each element is an opaque byte array, pushed and popped as a whole; this packet never looks
     * inside one.
     */
    public byte[][] syncReadItems;

    @Override
    public final byte[] marshall() {
        setUri(26279985);
        pushString(this.oppositeUuid);
        pushLong(this.fromUid);
        pushLong(this.toGuid);
        pushLong(this.toGuidSeq);
        pushByte(this.deviceType);
        pushShort(this.channel);
        pushBytesArray(this.syncReadItems);
        // deviceId is not declared in this class, so it comes from ProtoPacket. It is pushed last
        // and must stay last to match the final pop in unmarshall.
        pushString(this.deviceId);
        return super.marshall();
    }

    @Override
    public final void unmarshall(byte[] data) {
        // The base class receives the data before any pop. Each pop must mirror marshall's push
        // order and type, or every later field reads the wrong bytes.
        super.unmarshall(data);
        this.oppositeUuid = popString();
        this.fromUid = popLong();
        this.toGuid = popLong();
        this.toGuidSeq = popLong();
        this.deviceType = popByte();
        this.channel = popShort();
        this.syncReadItems = popBytesArray();
        this.deviceId = popString();
    }

    public final void setChannel(short channel) {
        this.channel = channel;
    }

    public final void setToGuidSeq(long toGuidSeq) {
        this.toGuidSeq = toGuidSeq;
    }

    /**
     * This writes the constant 1; there is no general deviceType setter, so any other value needs
     * direct field access.
     */
    public final void setDefaultDeviceType() {
        this.deviceType = 1;
    }

    public final void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public final void setSyncReadItems(byte[][] syncReadItems) {
        this.syncReadItems = syncReadItems;
    }

    public final void setOppositeUuid(String oppositeUuid) {
        this.oppositeUuid = oppositeUuid;
    }

    public final void setToGuid(long toGuid) {
        this.toGuid = toGuid;
    }

    @Override
    public final String toString() {
        return "PGroupOppositeSyncRead{" +
                ", oppositeUuid=" + this.oppositeUuid +
                ", fromUid=" + this.fromUid +
                ", toGuid=" + this.toGuid +
                "" + this.toGuidSeq +
                ", deviceType=" + this.deviceType +
                ", channel=" + this.channel +
                ", syncReadItems=" + Arrays.toString(this.syncReadItems) +
                ", deviceId=" + this.deviceId +
                '}';
    }
}
