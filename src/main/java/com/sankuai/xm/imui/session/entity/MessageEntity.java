package com.sankuai.xm.imui.session.entity;

import android.os.Bundle;

/**
 * A message as the chat's message views bind it: the message and the page's own values for it
 * (translation, folding ...) in extras.
 */
public class MessageEntity<T> {
    private final Bundle extras = new Bundle();
    private T message;

    public Bundle getExtras() {
        return extras;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
