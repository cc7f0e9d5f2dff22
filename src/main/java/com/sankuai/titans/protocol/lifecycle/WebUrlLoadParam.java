package com.sankuai.titans.protocol.lifecycle;

/**
 * The URL the container is about to load; a plugin may rewrite it.
 */
public class WebUrlLoadParam {
    private String url;

    public WebUrlLoadParam() {
    }

    public WebUrlLoadParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
