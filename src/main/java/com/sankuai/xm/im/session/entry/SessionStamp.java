package com.sankuai.xm.im.session.entry;

public class SessionStamp {
    private String chatKey;
    private String extension;
    private Object extensionUts;
    private String maxMsgId;

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Object getExtensionUts() {
        return extensionUts;
    }

    public String getMaxMsgId() {
        return maxMsgId;
    }
}
