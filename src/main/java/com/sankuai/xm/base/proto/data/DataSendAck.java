/*
 * Carries an acknowledgement of sent data: a user id, message ids, a type and the device identity.
 * marshall pushes the fields in the order uid, messageIds, type, deviceType, deviceId, devId, and
 * unmarshall pops them in that same order. A field added or moved in one method must change in the
 * other, or every later field is read from the wrong place.
 */
package com.sankuai.xm.base.proto.data;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

/**
 *  PDataSendAck 数据包
 */
public final class DataSendAck extends ProtoPacket {
    /**  用户ID */
    public long uid;
    /**  每个消息的msgid */
    public long[] messageIds;
    /**  类型 */
    public int type;

    /**
     * deviceid类型
     */
    public byte deviceType;
    /**  设备ID */
    public byte[] deviceId;
    /**  设备ID, as text; sent after the bytes */
    public String devId;

    public final void setUid(long serverTimestamp) {
        this.uid = serverTimestamp;
    }

    public final void setMessageIds(long[] messageIds) {
        this.messageIds = messageIds;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final void unmarshall(byte[] data) {
        // The base class gets the raw bytes first, and the pops below then read the body in the
        // order marshall pushed it.
        super.unmarshall(data);
        uid = popInt64();
        messageIds = popInt64Array();
        type = popInt();
        deviceType = popByte();
        deviceId = popBytes();
        devId = popString();
    }

    public final void setDeviceTypeDefault() {
        // Sets deviceType to 1; if this is never called, the field keeps the byte default of 0.
        deviceType = 0x00000001;
    }

    @Override
    public final byte[] marshall() {
        // The URI is set on every marshall call before any field is pushed, so the outgoing id
        // here does not depend on an earlier setUri.
        setUri(72155157);
        pushInt64(uid);
        pushInt64Array(messageIds);
        pushInt(type);
        pushByte(deviceType);
        pushBytes(deviceId);
        pushString(devId);
        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PDataSendAck");
        sb.append("{uid=").append(uid);
        sb.append(", messageIds=").append(Arrays.toString(messageIds));
        sb.append(", type=").append(type);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", deviceId=").append(devId);
        sb.append('}');
        return sb.toString();
    }
}
