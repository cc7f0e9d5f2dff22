package com.sankuai.xm.im.message.bean;

public class MediaMessage {
    private int errorCode;
    private int fileStatus;
    private int msgStatus;
    private Object msgUuid;
    private int uploadState;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Object getMsgUuid() {
        return msgUuid;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
