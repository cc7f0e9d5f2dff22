package com.sankuai.xm.network.httpurlconnection;

public class HttpRequestManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}
