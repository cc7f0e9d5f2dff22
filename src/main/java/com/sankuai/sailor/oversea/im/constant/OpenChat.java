/*
 * Lists two ways a chat is opened, each with the integer value returned by getValue.
 */
package com.sankuai.sailor.oversea.im.constant;

public enum OpenChat {
    ORDER_LIST(1),
    NOTIFICATION(2);

    public final int value;

    OpenChat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
