/*
 * Holds a notice card as four strings: title, image, content and link. They are pushed and popped
 * in that order, and marshall sets no URI. toString joins them by string concatenation, so a field
 * that was never set shows as null.
 */
package com.sankuai.xm.base.proto.inner;

import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 通知卡片信息
 */
public final class Notice extends ProtoPacket{

    public String title;
    public String image;
    public String content;
    public String link;

    @Override
    public final void unmarshall(byte[] data) {
        super.unmarshall(data);

        title = popString();
        image = popString();
        content = popString();
        link = popString();
    }

    @Override
    public final byte[] marshall() {
        pushString(title);
        pushString(image);
        pushString(content);
        pushString(link);

        return super.marshall();
    }

    @Override
    public final String toString() {
        return "PNotice{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", content='" + content + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
