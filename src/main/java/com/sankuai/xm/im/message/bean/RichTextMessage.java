package com.sankuai.xm.im.message.bean;

/**
 * A rich text message (type 12): text with markup, which lists show as plain text.
 */
public class RichTextMessage extends ImMessage {
    private String content;

    public RichTextMessage() {
        super(12);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
