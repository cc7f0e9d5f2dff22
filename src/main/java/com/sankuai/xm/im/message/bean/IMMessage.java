package com.sankuai.xm.im.message.bean;

public class IMMessage extends com.sankuai.xm.im.message.bean.TextMessage {
    private Object extension;
    private Object fromUid;

    public Object getExtension() {
        return extension;
    }

    public Object getFromUid() {
        return fromUid;
    }
}
