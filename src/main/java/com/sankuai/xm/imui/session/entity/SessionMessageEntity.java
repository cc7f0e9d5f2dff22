package com.sankuai.xm.imui.session.entity;

public class SessionMessageEntity {
    private Object extras;
    private String id;
    private String imMessage;
    private com.sankuai.xm.im.message.bean.ImMessage message;
    private String messageId;
    private int msgStatus;
    private long time;

    public Object getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public String getImMessage() {
        return imMessage;
    }

    public com.sankuai.xm.im.message.bean.ImMessage getMessage() {
        return message;
    }

    public void setMessage(com.sankuai.xm.im.message.bean.ImMessage message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getTime() {
        return time;
    }
}
