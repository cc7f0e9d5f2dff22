/*
 * Holds an image message's fields, each filled through its own setter, on top of the file path,
 * upload URL and upload state it takes from MediaMessage.
 */
package com.sankuai.xm.im.message.bean;

/**
 * An image message (type 4): the image in its thumbnail, normal and original sizes, its format,
 * EXIF orientation and thumbnail size.
 */
public class ImageMessage extends MediaMessage {
    private String format;
    private String normalUrl;
    private int orientation;
    private String originUrl;
    /**
     * Both thumbnail sizes stay 0 until their setters run.
     */
    private int thumbnailHeight;
    private String thumbnailUrl;
    private int thumbnailWidth;

    public ImageMessage() {
        // Every image message gets the type code 4, and MediaMessage passes it on to ImMessage.
        super(4);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }
}
