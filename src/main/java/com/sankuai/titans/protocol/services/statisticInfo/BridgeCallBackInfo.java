package com.sankuai.titans.protocol.services.statisticInfo;

public class BridgeCallBackInfo {
    private String containerName;
    private int errorCode;
    private String errorMessage;
    private Object method;
    private String pageUrl;
    private String source;
    private int status;

    public String getContainerName() {
        return containerName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getMethod() {
        return method;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }
}
