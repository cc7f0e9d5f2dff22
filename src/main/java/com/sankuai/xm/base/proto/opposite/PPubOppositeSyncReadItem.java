/*
 * Encodes one public-chat read position. marshall sets a URI and pushes chatId, type, peerUid,
 * peerAppId, channel and seqId, and unmarshall pops the same six fields in that order. The getters
 * and setters only read and write the public fields with no range checks. A caller passing an int
 * to the short setters must cast it, which truncates the value.
 */
package com.sankuai.xm.base.proto.opposite;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public final class PPubOppositeSyncReadItem extends ProtoPacket {
    /**
     * 对端chatId
     */
    public long chatId;
    /**
     * 对端type
     */
    public byte type;
    /**
     * 对端uid
     */
    public long peerUid;
    /**
     * 对端appId
     */
    public short peerAppId;
    /**
     * 对端所在信道
     */
    public short channel;
    /**
     * 已读位置
     */
    public long seqId;

    @Override
    public final byte[] marshall() {
        setUri(26869817);
        pushLong(this.chatId);
        // type travels as a single byte, so only values from -128 to 127 survive the round trip.
        pushByte(this.type);
        pushLong(this.peerUid);
        pushShort(this.peerAppId);
        pushShort(this.channel);
        // seqId is pushed last. PPubOppositeSyncReadItem2 keeps this same six-field prefix and
        // appends deviceId after it.
        pushLong(this.seqId);
        return super.marshall();
    }

    @Override
    public final void unmarshall(byte[] data) {
        // The base class takes the data before any pop. Pop types must match push types exactly,
        // because reading a short where a byte was written shifts every later field.
        super.unmarshall(data);
        this.chatId = popLong();
        this.type = popByte();
        this.peerUid = popLong();
        this.peerAppId = popShort();
        this.channel = popShort();
        this.seqId = popLong();
    }

    public final short getChannel() {
        return this.channel;
    }

    public final long getChatId() {
        return this.chatId;
    }

    public final short getPeerAppId() {
        return this.peerAppId;
    }

    public final long getPeerUid() {
        return this.peerUid;
    }

    public final long getSeqId() {
        return this.seqId;
    }

    public final void setChannel(short channel) {
        this.channel = channel;
    }

    public final void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public final void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public final void setPeerUid(long peerUid) {
        this.peerUid = peerUid;
    }

    public final void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        return "PPubOppositeSyncReadItem{" +
                "chatId=" + this.chatId +
                ", type=" + this.type +
                ", peerUid=" + this.peerUid +
                ", peerAppId=" + this.peerAppId +
                ", channel=" + this.channel +
                "" + this.seqId +
                '}';
    }
}
