package com.sankuai.xm.im.message.bean;

/**
 * An event message: a line of the chat itself (a recall, a member joining ...), shown as plain
 * text. Its type is set by the message it is made from.
 */
public class EventMessage extends ImMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getPreviewText() {
        return text;
    }
}
