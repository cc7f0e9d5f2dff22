/*
 * Holds a video's duration, width, height, size and the URIs of the video and its thumbnail; the
 * class offers only getters and no constructor taking these values.
 */
package com.sankuai.xm.video;

public class VideoInfo {
    private long duration;
    private int height;
    private int size;
    private String thumbnailUri;
    private String uri;
    private int width;

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }
}
