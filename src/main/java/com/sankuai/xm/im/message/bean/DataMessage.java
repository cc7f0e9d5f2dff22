package com.sankuai.xm.im.message.bean;

/**
 * A data message: raw bytes that the business side reads itself (a card's JSON, as UTF-8).
 */
public class DataMessage extends TypedMessage {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
