package com.sankuai.xm.im.message.bean;

public class OppositeMessage {
    private String msgId;
    private int msgOppositeStatus;
    private Object sts;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgOppositeStatus(int msgOppositeStatus) {
        this.msgOppositeStatus = msgOppositeStatus;
    }

    public Object getSts() {
        return sts;
    }
}
