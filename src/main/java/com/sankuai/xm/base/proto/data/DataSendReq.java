/*
 * Carries data sent by the client: a data type, a message id, a byte payload, a channel and a text
 * device id. marshall sets the URI and pushes type, msgId, data, channel and devId in that order,
 * and unmarshall pops them in the same order after the base class has taken the bytes.
 */
package com.sankuai.xm.base.proto.data;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

/**
 *  客户端发送数据包
 */
public final class DataSendReq extends ProtoPacket {

    public final int getType() {
        return type;
    }

    public final long getMsgId() {
        return msgId;
    }

    public final byte[] getData() {
        return data;
    }

    public final short getChannel() {
        return channel;
    }

    /**  数据类型 */
    public int type;
    /**  发送消息id */
    public long msgId;
    /**  数据内容 */
    public byte[] data;
    /**  发送通道 */
    public short channel;
    /**  设备ID, as text */
    public String devId;


    @Override
    public final void unmarshall(byte[] data) {
        super.unmarshall(data);
        type = popInt();
        msgId = popInt64();
        // The this prefix is needed because the parameter named data shadows the field; a bare
        // assignment would only overwrite the parameter.
        this.data = popBytes();
        channel = popShort();
        devId = popString();
    }

    @Override
    public final byte[] marshall() {
        setUri(72155137);
        pushInt(type);
        pushInt64(msgId);
        pushBytes(data);
        pushShort(channel);
        pushString(devId);
        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PDataSendReq");
        sb.append("{type=").append(type);
        sb.append(", msgId=").append(msgId);
        sb.append(", data=").append(Arrays.toString(data));
        sb.append(", channel=").append(channel);
        sb.append(", deviceId=").append(devId);
        sb.append('}');
        return sb.toString();
    }
}
