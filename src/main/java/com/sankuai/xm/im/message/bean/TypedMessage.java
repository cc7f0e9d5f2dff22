package com.sankuai.xm.im.message.bean;

public class TypedMessage {
    private Object fromUid;
    private int messageType;

    public Object getFromUid() {
        return fromUid;
    }

    public int getMessageType() {
        return messageType;
    }
}
