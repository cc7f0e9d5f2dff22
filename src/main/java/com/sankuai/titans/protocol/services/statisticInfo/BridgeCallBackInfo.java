/*
 * Read-only statistics record of one bridge callback, handed to
 * IStatisticsService.reportBridgeCallBack: the container, page URL, source and method it concerns,
 * its status, and an error code and message, all kept as strings and exposed only through getters.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

public class BridgeCallBackInfo {
    private String containerName;
    private String errorCode;
    private String errorMessage;
    private String method;
    private String pageUrl;
    private String source;
    private String status;

    public String getContainerName() {
        return containerName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMethod() {
        return method;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }
}
