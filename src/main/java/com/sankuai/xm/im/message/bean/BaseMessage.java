/*
 * Read-only holder of a message's uuid and opposite status; nothing here assigns either field.
 */
package com.sankuai.xm.im.message.bean;

public class BaseMessage {
    private int msgOppositeStatus;
    private String msgUuid;

    public int getMsgOppositeStatus() {
        return msgOppositeStatus;
    }

    public String getMsgUuid() {
        return msgUuid;
    }
}
