package com.sankuai.xm.im.message.bean;

public class n extends com.sankuai.xm.im.message.bean.b0 {
    private String extension;
    private Object fromUid;

    public String getExtension() {
        return extension;
    }

    public Object getFromUid() {
        return fromUid;
    }
}
