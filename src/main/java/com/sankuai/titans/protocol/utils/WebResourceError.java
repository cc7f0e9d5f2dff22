package com.sankuai.titans.protocol.utils;

public class WebResourceError extends Exception {
    private Object description;
    private int errorCode;

    public Object getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
