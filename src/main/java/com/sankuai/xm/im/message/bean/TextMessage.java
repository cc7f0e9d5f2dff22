/*
 * Keeps a text message's text and gives that same text as its preview.
 */
package com.sankuai.xm.im.message.bean;

/**
 * A text message (type 1).
 */
public class TextMessage extends ImMessage {
    private String text;

    public TextMessage() {
        super(1);
    }

    /**
     * Does no checks on text, so a null or empty text still gives a message with type 1.
     */
    public static TextMessage create(String text) {
        TextMessage message = new TextMessage();
        message.setText(text);
        return message;
    }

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
