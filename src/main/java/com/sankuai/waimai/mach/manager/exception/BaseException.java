package com.sankuai.waimai.mach.manager.exception;

public class BaseException extends com.sankuai.waimai.mach.manager.download.exception.TimeoutException {
    private String errorDesc;
    private int errorType;

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getErrorType() {
        return errorType;
    }
}
