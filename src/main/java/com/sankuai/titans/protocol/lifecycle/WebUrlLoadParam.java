package com.sankuai.titans.protocol.lifecycle;

public class WebUrlLoadParam {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
