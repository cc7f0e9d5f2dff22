package com.sankuai.titans.protocol.context;

public class ITitansWebPageContext {
    private Object containerContext;
    private String url;

    public Object getContainerContext() {
        return containerContext;
    }

    public String getUrl() {
        return url;
    }
}
