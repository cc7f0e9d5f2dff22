package com.dianping.sdk.pike.message;

/**
 * The id that every Pike message carries on the wire.
 */
public class PikeMessage2 {
    public String messageId;

    public final String getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(String str) {
        this.messageId = str;
    }
}
