/*
 * Holds an emotion as three strings: category, type and name. marshall pushes them and unmarshall
 * pops them in that exact order. Because all three are strings, a reordering on one side would go
 * unnoticed and shift values between fields. Unlike the data packets, marshall here never calls
 * setUri.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * emotion表情信息
 */
public final class EmotionInfo extends ProtoPacket {

    public String category;
    public String type;
    public String name;

    @Override
    public final void unmarshall(final byte[] data) {
        super.unmarshall(data);

        category = popString();
        type = popString();
        name = popString();
    }

    @Override
    public final byte[] marshall() {
        pushString(category);
        pushString(type);
        pushString(name);

        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PEmotionInfo{");
        sb.append("uri='").append(getUri()).append('\'');
        sb.append("category='").append(category).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", name='").append(name);
        return sb.toString();
    }
}
