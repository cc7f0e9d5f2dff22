package com.sankuai.xm.imui.session.entity;

import android.os.Bundle;

import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * One message as a chat page shows it: the message, the status shown for it, and the page's own
 * values for it (translation, folding ...) in extras. It is known by its message's uuid.
 */
public class SessionMessageEntity<T extends ImMessage> {
    private final Bundle extras = new Bundle();
    private T message;
    private int msgStatus;
    private int progress;

    public Bundle getExtras() {
        return extras;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public String getId() {
        return message == null ? null : message.getMsgUuid();
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    /** The transfer progress of the message's file, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * How many receivers have not read the message yet: in a one-to-one chat 1 until the other side's
     * read receipt (opposite status 1) arrives, then 0.
     */
    public int getUnreadCount() {
        if (message == null) {
            return 0;
        }
        return message.getMsgOppositeStatus() == 1 ? 0 : 1;
    }

    /**
     * When the message was sent, or made when it has not been sent yet.
     */
    public long getTime() {
        if (message == null) {
            return 0L;
        }
        return message.getSts() > 0 ? message.getSts() : message.getCts();
    }
}
