package com.sankuai.xm.im.message.bean;

public class ChatMessage {
    private long msgId;
    private String sID;

    public long getMsgId() {
        return msgId;
    }

    public String getSID() {
        return sID;
    }
}
