package com.sankuai.xm.imui.session.entity;

public class MessageEntity {
    private Object extras;
    private com.sankuai.xm.im.message.bean.GeneralMessage message;

    public Object getExtras() {
        return extras;
    }

    public com.sankuai.xm.im.message.bean.GeneralMessage getMessage() {
        return message;
    }

    public void setMessage(com.sankuai.xm.im.message.bean.GeneralMessage message) {
        this.message = message;
    }
}
