package com.sankuai.xm.im.message.bean;

/**
 * A message whose content the business side defines, told apart by its business message type
 * (1000000: the local privacy tip of a chat).
 */
public class TypedMessage extends ImMessage {
    private int messageType;

    public TypedMessage() {
    }

    public TypedMessage(int msgType) {
        super(msgType);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
