package com.sankuai.xm.imui.controller.group.bean;

/**
 * A read-only holder of a message's sender name and uid, gid, message id, timestamp and uuid;
 * nothing in this class assigns them.
 */
public class AtMeInfo {
    private String fromName;
    private long fromUid;
    private long gid;
    private long msgId;
    private long timeStamp;
    private String uuid;

    public String getFromName() {
        return fromName;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getGid() {
        return gid;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUuid() {
        return uuid;
    }
}
