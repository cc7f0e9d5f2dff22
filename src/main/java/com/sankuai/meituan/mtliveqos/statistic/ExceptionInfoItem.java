package com.sankuai.meituan.mtliveqos.statistic;

/** An exception that a live or video player met, as a QoS report carries it. */
public class ExceptionInfoItem {
    public String exceptionType;
    public String exceptionMessage;

    public ExceptionInfoItem(String exceptionType, String exceptionMessage) {
        this.exceptionType = exceptionType;
        this.exceptionMessage = exceptionMessage;
    }
}
