package com.sankuai.xm.im.message.bean;

public class VideoMessage {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
