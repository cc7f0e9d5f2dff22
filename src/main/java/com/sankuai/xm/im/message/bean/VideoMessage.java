package com.sankuai.xm.im.message.bean;

/**
 * A video message (type 3): the video, its first frame (screenshot), when it was recorded, its
 * length in seconds, its size in pixels and bytes, and the state of its file.
 */
public class VideoMessage extends MediaMessage {
    private String screenshotPath;
    private long timestamp;
    private int duration;
    private short width;
    private short height;
    private long size;
    private int status;

    public VideoMessage() {
        super(3);
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public short getWidth() {
        return width;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
