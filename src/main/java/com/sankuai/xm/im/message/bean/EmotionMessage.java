package com.sankuai.xm.im.message.bean;

/**
 * An emotion message (type 11): a sticker of a package, shown by its name.
 */
public class EmotionMessage extends ImMessage {
    private String name;

    public EmotionMessage() {
        super(11);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPreviewText() {
        return name;
    }
}
