/*
 * Holds one chat's entry: its key, a message, its SessionId, a status and an unread value.
 */
package com.sankuai.xm.im.session.entry;

public class SessionEntry {
    private String key;
    private com.sankuai.xm.im.message.bean.ImMessage message;
    /**
     * Only read through getSessionId, and it stays null until something sets it.
     */
    private com.sankuai.xm.im.session.SessionId sessionId;
    private int status;
    /**
     * The unread value is untyped, so callers of getUnRead must cast it themselves.
     */
    private Object unRead;

    public void setKey(String key) {
        this.key = key;
    }

    public com.sankuai.xm.im.message.bean.ImMessage getMessage() {
        return message;
    }

    public void setMessage(com.sankuai.xm.im.message.bean.ImMessage message) {
        this.message = message;
    }

    public com.sankuai.xm.im.session.SessionId getSessionId() {
        return sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getUnRead() {
        return unRead;
    }
}
