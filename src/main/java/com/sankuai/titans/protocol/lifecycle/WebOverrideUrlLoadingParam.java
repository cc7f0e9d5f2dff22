package com.sankuai.titans.protocol.lifecycle;

/**
 * The URL a page navigates to; a plugin may rewrite it.
 */
public class WebOverrideUrlLoadingParam {
    private String url;

    public WebOverrideUrlLoadingParam() {
    }

    public WebOverrideUrlLoadingParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
