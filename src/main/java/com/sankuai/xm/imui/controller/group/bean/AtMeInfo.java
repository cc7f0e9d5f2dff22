package com.sankuai.xm.imui.controller.group.bean;

public class AtMeInfo {
    private String fromName;
    private Object fromUid;
    private Object gid;
    private String msgId;
    private Object timeStamp;
    private Object uuid;

    public String getFromName() {
        return fromName;
    }

    public Object getFromUid() {
        return fromUid;
    }

    public Object getGid() {
        return gid;
    }

    public String getMsgId() {
        return msgId;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public Object getUuid() {
        return uuid;
    }
}
