package com.sankuai.xm.im.message.bean;

public class ExtensionMessage {
    private Object extension;

    public Object getExtension() {
        return extension;
    }
}
