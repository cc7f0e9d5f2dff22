/*
 * Holds a short link count and a links string, pushed and popped in that order, and sets no URI in
 * marshall. num is never derived from links. Each field is read and written on its own, so
 * changing one leaves the other as it was.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * IM多链信息
 */
public final class ImMultiLinkInfo extends ProtoPacket {

    /**
     * Link的数量
     */
    public short num;

    /**
     * 链接列表
     */
    public String links;

    @Override
    public final void unmarshall(byte[] data) {
        super.unmarshall(data);

        num = popShort();
        links = popString();
    }

    @Override
    public final byte[] marshall() {
        pushShort(num);
        pushString(links);

        return super.marshall();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PIMMultiLinkInfo{");
        sb.append("num=").append(num);
        sb.append(", links=").append(links);
        sb.append('}');
        return sb.toString();
    }
}
