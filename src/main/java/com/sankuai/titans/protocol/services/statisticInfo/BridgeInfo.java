/*
 * Statistics record of one bridge call for IStatisticsService.reportBridgeInfo; the method is held
 * as an untyped Object, unlike the string fields.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

public class BridgeInfo {
    private String containerName;
    private Object method;
    private String source;

    public String getContainerName() {
        return containerName;
    }

    public Object getMethod() {
        return method;
    }

    public String getSource() {
        return source;
    }
}
