/*
 * Encodes one read-message entry. marshall sets its own URI and pushes msgUuid, toUid and msgId,
 * and unmarshall reads them back in that order once the base class has the data.
 */
package com.sankuai.xm.base.proto.opposite;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public final class PGroupOppositeSyncReadItem extends ProtoPacket {
    public String msgUuid;
    public long toUid;
    /**
     * 已读消息id
     */
    public long msgId;

    @Override
    public final byte[] marshall() {
        setUri(26279986);
        pushString(this.msgUuid);
        pushLong(this.toUid);
        pushLong(this.msgId);
        return super.marshall();
    }

    @Override
    public final void unmarshall(byte[] data) {
        // Pops must follow marshall's string-long-long order. If the two longs were swapped,
        // parsing would still succeed but toUid and msgId would silently trade values.
        super.unmarshall(data);
        this.msgUuid = popString();
        this.toUid = popLong();
        this.msgId = popLong();
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public final void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public final void setToUid(long toUid) {
        this.toUid = toUid;
    }

    @Override
    public final String toString() {
        return "PGroupOppositeSyncReadItem{" +
                "msgUuid=" + this.msgUuid +
                ", toUid=" + this.toUid +
                ", msgId=" + this.msgId +
                '}';
    }
}
