/*
 * Holds an event as two strings, type then text, written by marshall and read back by unmarshall
 * in that order. Both are plain strings with no check, so swapping the order on one side would
 * silently exchange them. marshall sets no URI.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 事件信息
 */
public final class EventInfo2 extends ProtoPacket {

    public String type;
    public String text;

    @Override
    public final void unmarshall(final byte[] data) {
        super.unmarshall(data);

        type = popString();
        text = popString();
    }

    @Override
    public final byte[] marshall() {
        pushString(type);
        pushString(text);

        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PEventInfo{");
        sb.append("uri='").append(getUri()).append('\'');
        sb.append("type='").append(type).append('\'');
        sb.append(", text='").append(text);
        return sb.toString();
    }
}
