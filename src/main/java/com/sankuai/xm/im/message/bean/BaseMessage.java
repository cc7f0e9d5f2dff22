package com.sankuai.xm.im.message.bean;

public class BaseMessage {
    private int msgOppositeStatus;
    private Object msgUuid;

    public int getMsgOppositeStatus() {
        return msgOppositeStatus;
    }

    public Object getMsgUuid() {
        return msgUuid;
    }
}
