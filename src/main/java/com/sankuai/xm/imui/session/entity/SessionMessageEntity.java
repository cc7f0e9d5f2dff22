package com.sankuai.xm.imui.session.entity;

public class SessionMessageEntity<T extends com.sankuai.xm.im.message.bean.ImMessage> {
    private Object extras;
    private String id;
    private String imMessage;
    private T message;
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

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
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
