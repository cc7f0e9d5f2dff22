package com.sankuai.xm.im.message.bean;

/**
 * A general message (type 17): a business card or note as bytes (JSON in UTF-8), the kind of
 * card in type, and the summary that lists and notifications show for it.
 */
public class GeneralMessage extends TypedMessage {
    private byte[] data;
    private int type;
    private String summary;

    public GeneralMessage() {
        super(17);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getPreviewText() {
        return summary;
    }
}
