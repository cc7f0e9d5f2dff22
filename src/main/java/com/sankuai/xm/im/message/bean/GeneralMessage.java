package com.sankuai.xm.im.message.bean;

public class GeneralMessage {
    private Object data;
    private Object fromUid;
    private long msgId;
    private int type;

    public Object getData() {
        return data;
    }

    public Object getFromUid() {
        return fromUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }
}
