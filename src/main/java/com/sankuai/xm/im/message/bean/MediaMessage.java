package com.sankuai.xm.im.message.bean;

/**
 * A message whose content is a file (image, video, voice, file): the file on this device, where
 * it was uploaded to, and the state of its upload.
 */
public class MediaMessage extends ImMessage {
    private String path;
    private String url;
    private int uploadState;

    public MediaMessage(int msgType) {
        super(msgType);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
