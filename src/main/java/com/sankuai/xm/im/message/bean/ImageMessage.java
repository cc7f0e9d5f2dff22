package com.sankuai.xm.im.message.bean;

public class ImageMessage {
    private int category;
    private String format;
    private String normalUrl;
    private int orientation;
    private String originUrl;
    private int thumbnailHeight;
    private String thumbnailUrl;
    private int thumbnailWidth;

    public void setCategory(int category) {
        this.category = category;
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
