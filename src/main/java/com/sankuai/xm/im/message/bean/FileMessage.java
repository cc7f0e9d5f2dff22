package com.sankuai.xm.im.message.bean;

/**
 * A file message (type 8): the file, its name and its size in bytes.
 */
public class FileMessage extends MediaMessage {
    private String name;
    private long size;

    public FileMessage() {
        super(8);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getPreviewText() {
        return name;
    }
}
