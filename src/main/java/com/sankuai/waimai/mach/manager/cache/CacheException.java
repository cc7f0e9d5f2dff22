package com.sankuai.waimai.mach.manager.cache;

public class CacheException extends Exception {
    private String errorDesc;
    private int errorType;

    public CacheException() {
    }

    public CacheException(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getErrorType() {
        return errorType;
    }
}
